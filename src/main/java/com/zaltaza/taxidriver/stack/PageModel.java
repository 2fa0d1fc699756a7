package com.zaltaza.taxidriver.stack;

/**
 * An open Flutter page, named by its channel.
 */
public class PageModel {
    private final String title;

    public PageModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
