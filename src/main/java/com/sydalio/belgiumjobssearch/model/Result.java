package com.sydalio.belgiumjobssearch.model;

import java.util.List;

/**
 * An answer of the job API: {"result": [...]}.
 */
public class Result<T> {

    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}
