package com.sydalio.belgiumjobssearch.model;

public class States extends Result<Datum> {
}
