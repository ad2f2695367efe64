/*
 * Immutable carrier for the chosen DrumTemplate; the constructor stores whatever reference it
 * gets, null included, and subscribers read it back unchanged.
 */
package com.minovex.dm.eventbus.event;

import com.minovex.dm.model.DrumTemplate;

/**
 * Posted when a template is picked in the templates dialog.
 */
public class TemplateSelectEvent {
    private final DrumTemplate template;

    public TemplateSelectEvent(DrumTemplate template) {
        this.template = template;
    }

    public DrumTemplate getTemplate() {
        return template;
    }
}
