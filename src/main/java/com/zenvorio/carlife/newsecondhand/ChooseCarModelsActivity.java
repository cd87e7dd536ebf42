/*
 * Lists car models grouped by initial letter in a pinned-header list with a letter blade beside
 * it. When a model is picked, a side list shows that model's series, and the chosen series is
 * returned to the calling screen. onCreate binds the views and requests the model data.
 * groupCarModels puts letters and models into A–Z order, hands the letters to the blade, and only
 * then calls setupCarList, which reads presentLetters and carModels. Touches that no child view
 * consumes go to a gesture detector.
 */
package com.zenvorio.carlife.newsecondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.adapter.CarModelAdapter;
import com.zenvorio.carlife.adapter.SeriesAdapter;
import com.zenvorio.carlife.data.api.ApiClient;
import com.zenvorio.carlife.model.CarModel;
import com.zenvorio.carlife.view.CarBladeView;
import com.zenvorio.carlife.view.listfilter.LetterIndexer;
import com.zenvorio.carlife.view.listfilter.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCarModelsActivity extends FragmentActivity  {
    /**
     * Fixes the order in which groupCarModels emits letters and models. A letter or model outside
     * A–Z is dropped there.
     */
    private String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    int screenWidth;

    Context context;

    PinnedHeaderListView carListView;

    private CarBladeView bladeView;
    String[] sectionNames;
    /**
     * Parallel to presentLetters: letterCounts[i] is the number of models whose letter is
     * presentLetters[i].
     */
    private int[] letterCounts;
    /**
     * Letters that have data, in A–Z order. It is sized to the incoming letter array, so trailing
     * slots stay null when that array holds duplicates or non A–Z entries.
     */
    private String[] presentLetters;
    ArrayList<String> carNames;
    ArrayList<String> selectedSeries;
    CarModel selectedCar;

    SeriesAdapter seriesAdapter;
    CarModelAdapter carAdapter;
    ListView searchListView;
    public DrawerLayout drawerLayout;
    LetterIndexer letterIndexer;
    List<CarModel> carModels;

    GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_choose_car_models);
        context = this;
        initViews();

        loadCarData();

        gestureDetector = new GestureDetector(this, gestureListener);

    }

    private void initViews() {
        carListView = (PinnedHeaderListView) findViewById(R.id.new_choose_car_list_content);
        bladeView = (CarBladeView) findViewById(R.id.new_choose_car_list_blade);
        searchListView = (ListView) findViewById(R.id.search_list);
        // The series list is given 77/120 of the display width; for example, a 720 px wide screen
        // gives 462 px.
        screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        (searchListView.getLayoutParams()).width = screenWidth * 77 / 120;
    }

    /**
     * Requires groupCarModels to have filled presentLetters and carModels. Every model's letter
     * must be in presentLetters, because getWordPosition gives -1 for a missing letter and that
     * index cannot be incremented. The adapter also serves as the list's scroll listener. The
     * first model becomes the default selection.
     */
    private void setupCarList() {
        letterCounts = new int[presentLetters.length];
        for (CarModel model : carModels) {
            int wordPostion = getWordPosition(model.getLetter());
            letterCounts[wordPostion]++;
        }


        letterIndexer = new LetterIndexer(presentLetters, letterCounts);
        carAdapter = new CarModelAdapter(carModels, letterIndexer, context);
        carListView.setAdapter(carAdapter);
        carListView.setOnScrollListener(carAdapter);
        carListView.setPinnedHeaderView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_car_model_item, carListView, false));

        carListView.setOnTouchListener(new ListTouchListener(this));
        carListView.setOnItemClickListener(new ListItemClickListener(this));

        bladeView.setOnLetterChangedListener(new BladeListener(this));

        if (carModels !=null && carModels.size()>0) {
            selectedCar = carModels.get(0);
        }

    }

    /**
     * The fade-in runs only when the series list is not yet visible. Each call replaces the
     * adapter with the given model's series and attaches fresh touch and click listeners.
     */
    public void selectCar(CarModel carModel) {
        Log.w("areaList.getVisibility()", String.valueOf(searchListView.getVisibility()));
        if (searchListView.getVisibility() != View.VISIBLE) {
            searchListView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.fade_in);
            searchListView.setAnimation(animation);
        }
        selectedSeries = carModel.getSeriesNames();
        seriesAdapter = new SeriesAdapter(
                context, carModel.getSeriesNames());
        searchListView.setAdapter(seriesAdapter);

        searchListView.setOnTouchListener(new SearchTouchListener(this));

        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Returns the series under the extra key "searies" with RESULT_OK and closes the screen; the
     * caller must read that exact key.
     */
    public void setFinalResult(String series){
        Intent intent = new Intent();
        intent.putExtra("searies", series);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Linear search over presentLetters that returns the first matching index, or -1 when the
     * letter is absent.
     */
    public int getWordPosition(String word) {
        for (int i = 0; i < presentLetters.length; i++) {
            if (presentLetters[i].equals(word))
                return i;
        }
        return -1;
    }

    private void loadCarData() {
        Map<String, String> params = new HashMap<String, String>();
        ApiClient.requester.loadCarModels(params, new CarDataCallback(this));
    }

    // Sorts the index letters and the car models into alphabetical order
    final void groupCarModels(String[] letters, List<CarModel> carModels) {
        // For each letter in A–Z order, the letter is copied once (break stops at the first
        // match), and then every model with that letter is appended in its incoming order.
        // Example: letters {"C","A"} with models C1, A1, C2 gives presentLetters {"A","C"} and
        // carModels A1, C1, C2.
        this.presentLetters = new String[letters.length];

        this.carModels = new ArrayList<CarModel>();
        int offset = 0;
        for (int i = 0; i < alphabet.length; i++) {
            for (int j = 0; j < letters.length; j++) {
                if (alphabet[i].equals(letters[j])) {
                    this.presentLetters[offset++] = letters[j];
                    break;
                }
            }
            for (int j = 0; j < carModels.size(); j++)
                if (carModels.get(j).getLetter().equals(alphabet[i])) {
                    this.carModels.add(carModels.get(j));
                }

        }
        // The blade receives the letters before the list is built, so both follow the same order.
        bladeView.setLetters(presentLetters);
        setupCarList();
    }

    /**
     * Touches that reach the activity itself are routed through the gesture detector built in
     * onCreate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev);
    }

}
