package com.sydalio.belgiumjobssearch.model;

public class Categories extends Result<Datum> {
}
