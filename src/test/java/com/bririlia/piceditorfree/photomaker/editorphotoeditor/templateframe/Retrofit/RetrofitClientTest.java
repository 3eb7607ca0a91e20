/*
 * Calls the Retrofit service synchronously with execute against the local backend. It checks the
 * parsed category list and that frames are filtered by the requested category.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit;

import static org.junit.Assert.assertEquals;

import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.CategoryRoot;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.Frames;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

public class RetrofitClientTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once per class. TestBackend.start returns at once if backend.url is already set, so
        // another test class may already have started the backend.
        TestBackend.start();
    }

    @Test
    public void fetchCategoryListsTheCategories() throws Exception {
        CategoryRoot root = RetrofitClient.getService().fetchCategory().execute().body();
        List<String> names = new ArrayList<>();
        // Id and name are joined, so a single comparison checks both fields and their order.
        for (CategoryRoot.Category category : root.category) names.add(category.id + " " + category.name);
        assertEquals(List.of("1 Love", "2 Birthday", "3 Nature", "4 Wedding"), names);
    }

    @Test
    public void fetchFramesGivesThatCategorysFramesOnly() throws Exception {
        RetrofitService service = RetrofitClient.getService();
        List<String> names = new ArrayList<>();
        for (Frames.Frame frame : service.fetchFrames("2").execute().body().frames) names.add(frame.category + " " + frame.name);
        assertEquals(List.of("2 Cake frame", "2 Balloon frame"), names);
        // An unknown id gives an empty frames list, not a null one, because the backend always
        // sends the frames key.
        assertEquals(0, service.fetchFrames("9").execute().body().frames.size());
    }
}
