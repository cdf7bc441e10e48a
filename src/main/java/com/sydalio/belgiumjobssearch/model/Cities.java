package com.sydalio.belgiumjobssearch.model;

public class Cities extends Result<Datum> {
}
