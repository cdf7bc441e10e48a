package com.sydalio.belgiumjobssearch.model;

/**
 * A job offer, as the job API gives it and as a bookmark stores it.
 */
public class DatumSearchResults {

    private String id;
    private String jobTitle;
    private String company;
    private String city;
    private String source;
    private String dateHuman;
    private String summary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDateHuman() {
        return dateHuman;
    }

    public void setDateHuman(String dateHuman) {
        this.dateHuman = dateHuman;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
