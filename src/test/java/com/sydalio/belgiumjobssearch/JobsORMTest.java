package com.sydalio.belgiumjobssearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sydalio.belgiumjobssearch.database.JobsORM;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;
import com.sydalio.belgiumjobssearch.tools.WebApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobsORMTest {

    static DatumSearchResults job(String id, String title) {
        DatumSearchResults job = new DatumSearchResults();
        job.setId(id);
        job.setJobTitle(title);
        job.setSummary("summary of " + title);
        return job;
    }

    @Test
    public void storesUpdatesAndDeletesBookmarks() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(JobsORM.getJobs(context));

        JobsORM.insertJob(context, job("7", "Nurse"));
        JobsORM.insertJob(context, job("8", "Driver"));
        assertEquals("summary of Nurse", JobsORM.findJobById(context, "7").getSummary());

        JobsORM.insertJob(context, job("7", "Head Nurse"));
        assertEquals(2, JobsORM.getJobs(context).size());
        assertEquals("Head Nurse", JobsORM.findJobById(context, "7").getJobTitle());

        JobsORM.deleteJob(context, job("7", null));
        assertNull(JobsORM.findJobById(context, "7"));
        assertEquals("8", JobsORM.getJobs(context).get(0).getId());
    }

    @Test
    public void buildsEncodedUrlUnderTheSetRoot() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", "c++ & java");
        params.put("location", "Liège");
        System.clearProperty("webapi.root");
        assertEquals("http://api.example/v1/job/search.php?keyword=c%2B%2B%20%26%20java&location=Li%C3%A8ge",
                WebApi.newInstance().buildURI(WebApi.JOB, WebApi.SEARCH, params).toString());

        System.setProperty("webapi.root", "http://127.0.0.1:1/v1/");
        params.clear();
        params.put("cc", "be");
        assertEquals("http://127.0.0.1:1/v1/state/list.php?cc=be",
                WebApi.newInstance().buildURI(WebApi.STATE, WebApi.LIST, params).toString());
    }
}
