/*
 * Fetches the category list once in onCreate and, when a tapped category's interstitial closes,
 * fetches that category's frames and lists them. Both lists fill from Retrofit callbacks that hand
 * their results back to the UI thread. The categories field and categoryAdapter are filled
 * together in one runnable, so a row position indexes the matching Category. A response with no
 * body, or with a null list, is only logged, and the list on screen stays as it was.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririlia.piceditorfree.photomaker.editorphotoeditor.R;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit.RetrofitClient;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit.RetrofitService;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.CategoryRoot;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.Frames;

import java.util.ArrayList;
import java.util.List;

import ixvorio.com.ads.ads.FBHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: lists the categories from the backend; a tap shows the interstitial, then lists that
 * category's frames. The ad slots fill through FBHelper.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";
    /**
     * Holds the fetched categories in row order. onItemClick maps a tapped position to its id
     * through this list, so it must stay index-aligned with categoryAdapter.
     */
    private final List<CategoryRoot.Category> categories = new ArrayList<>();
    private ArrayAdapter<String> categoryAdapter;
    private ArrayAdapter<String> frameAdapter;
    /**
     * Set in onCreate, which finishes before any tap can be handled, and reused by loadFrames for
     * every tap.
     */
    private RetrofitService service;
    private FBHelper fbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fbHelper = FBHelper.getInstance(this);
        // Set up here so that an interstitial can be ready by the time the first category is
        // tapped.
        fbHelper.initFull();
        fbHelper.loadBanner();
        fbHelper.loadNative();
        fbHelper.loadNativeBanner();

        // Both adapters start empty and hold names only; the category ids stay in the categories
        // field.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        frameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView categoryList = findViewById(R.id.category_list);
        categoryList.setAdapter(categoryAdapter);
        ((ListView) findViewById(R.id.frame_list)).setAdapter(frameAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken now and captured by the close listener, which may run much later, once the
                // interstitial is dismissed.
                final String categoryId = categories.get(position).id;
                // Frames load only from the close callback, so the frame list waits on the ad.
                // FBHelperTest expects the close to come at once when no ad is ready.
                fbHelper.showInterstitialAd(new FBHelper.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        loadFrames(categoryId);
                    }
                });
            }
        });

        service = RetrofitClient.getService();
        // Enqueued once per onCreate. The category list is empty until this answer arrives.
        service.fetchCategory().enqueue(new Callback<CategoryRoot>() {
            @Override
            public void onResponse(Call<CategoryRoot> call, Response<CategoryRoot> response) {
                final CategoryRoot root = response.body();
                // Retrofit gives a null body for a non-2xx answer. That case, like a body without
                // the category key, ends here with the list left empty.
                if (root == null || root.category == null) {
                    Log.e(TAG, "Categories failed: HTTP " + response.code());
                    return;
                }
                // Retrofit answers on its own thread here: views change on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Filled in the same runnable as the adapter, so row n is
                        // categories.get(n). For example, row 1 (Birthday in the test data) maps
                        // to id 2.
                        categories.addAll(root.category);
                        for (CategoryRoot.Category category : root.category) categoryAdapter.add(category.name);
                    }
                });
            }

            @Override
            public void onFailure(Call<CategoryRoot> call, Throwable t) {
                Log.e(TAG, "Categories failed", t);
            }
        });
    }

    /**
     * Fetches one category's frames and replaces the frame list with their names. It is called
     * only from the interstitial close callback.
     */
    private void loadFrames(String categoryId) {
        service.fetchFrames(categoryId).enqueue(new Callback<Frames>() {
            @Override
            public void onResponse(Call<Frames> call, Response<Frames> response) {
                final Frames frames = response.body();
                if (frames == null || frames.frames == null) {
                    Log.e(TAG, "Frames failed: HTTP " + response.code());
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so the list shows only the latest tapped category's
                        // frames, not those of an earlier tap.
                        frameAdapter.clear();
                        for (Frames.Frame frame : frames.frames) frameAdapter.add(frame.name);
                    }
                });
            }

            @Override
            public void onFailure(Call<Frames> call, Throwable t) {
                Log.e(TAG, "Frames failed", t);
            }
        });
    }
}
