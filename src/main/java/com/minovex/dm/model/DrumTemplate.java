/*
 * Only select has a setter, so name, path and isNew can be filled only from inside the class or by
 * reflection, as a JSON reader does. Of all the fields, app code changes only select, through
 * setSelect, to move the highlight between templates.
 */
package com.minovex.dm.model;

/**
 * One entry of templateConfig.json: a name, the asset path of its PatternConfig, and whether it
 * is the "new" (empty) template. select marks the current one in the template grid.
 */
public class DrumTemplate {
    private String name;
    private String path;
    private boolean isNew;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
