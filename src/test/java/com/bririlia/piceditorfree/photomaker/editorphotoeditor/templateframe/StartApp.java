/*
 * Builds MainActivity against the local backend and prints the category names, then each ad slot's
 * texts or the word hidden. This shows what the start screen holds without a device.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe;

import android.view.View;

import com.bririlia.piceditorfree.photomaker.editorphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;
import ixvorio.com.ads.ads.FBHelperTest;

/**
 * The start (README): MainActivity under Robolectric against the backend stand-in, then what its
 * screen shows. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for one item is enough, because MainActivity adds all categories in a single UI
        // runnable and so never shows only the first.
        System.out.println("Categories: " + MainActivityTest.awaitItems(activity.findViewById(R.id.category_list), 1));
        int[] slots = {R.id.banner_container, R.id.native_ad_container, R.id.native_banner_ad_container};
        for (int id : slots) {
            View slot = activity.findViewById(id);
            // The entry name turns an id into a readable label such as banner_container.
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + (slot.getVisibility() == View.VISIBLE ? "shown " + FBHelperTest.texts(slot) : "hidden"));
        }
    }
}
