/*
 * Runs MainActivity under Robolectric against the local backend. It checks that the categories are
 * listed, that all three ad slots show, and that a tap lists only that category's frames once the
 * interstitial is done.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bririlia.piceditorfree.photomaker.editorphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;
import ixvorio.com.ads.ads.FBHelperTest;
import ixvorio.com.ads.model.CONTAIN;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the activity builds its Retrofit service. resetAds
        // then clears the ad singletons and CONTAIN values left by earlier tests in the same JVM.
        TestBackend.start();
        FBHelperTest.resetAds();
    }

    /**
     * Idles the main looper till the list holds count items, as Retrofit answers on its own thread.
     */
    static List<String> awaitItems(ListView list, int count) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each round so
        // that posted runnables run. After the limit it returns whatever is there, and the
        // caller's assertEquals shows the shortfall.
        for (int i = 0; i < 500 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) items.add((String) adapter.getItem(i));
        return items;
    }

    @Test
    public void listsCategoriesThenATappedCategorysFramesAfterTheInterstitial() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.category_list);
        assertEquals(List.of("Love", "Birthday", "Nature", "Wedding"), awaitItems(categories, 4));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_banner_ad_container).getVisibility());

        // Position 1 is Birthday, id 2 in the test data. Idling lets the shown interstitial be
        // dismissed, and its close listener then calls loadFrames.
        categories.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial was shown: its dismissal reloaded it.
        assertEquals(1, CONTAIN.CountCurrent);
        // That category's frames, none of another's.
        assertEquals(List.of("Cake frame", "Balloon frame"), awaitItems(activity.findViewById(R.id.frame_list), 2));
    }
}
