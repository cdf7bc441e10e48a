package com.sydalio.belgiumjobssearch.model;

/**
 * A state, city or category of the job API.
 */
public class Datum {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
