/*
 * Audience limit; an empty country list lets every country qualify.
 */
package com.minovex.abtest.model;

import java.util.List;

//AB实验，实验受众的约束
public class AbParamsBoundary {

    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }
}
