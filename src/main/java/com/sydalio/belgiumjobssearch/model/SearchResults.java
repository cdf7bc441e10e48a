package com.sydalio.belgiumjobssearch.model;

/**
 * The answer of job/search and job/detail.
 */
public class SearchResults extends Result<DatumSearchResults> {
}
