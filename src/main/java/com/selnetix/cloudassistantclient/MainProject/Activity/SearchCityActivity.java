/*
 * Lets the user pick a city from three sources: the current location shown at the top, a grid of
 * hot cities, and an alphabetical list whose letter rows act as section headers. A letter side bar
 * scrolls the list to a letter's header while a floating label shows the letter under the finger.
 * The current city is requested from the presenter at start and shown through
 * setCurrentLocationCity. Every pick returns the city name as the "address" extra with result code
 * 10 and closes the screen.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Adapter.HotCityAdapter;
import com.selnetix.cloudassistantclient.MainProject.Model.SearchCityModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.SearchCityModelImpl;
import com.selnetix.cloudassistantclient.MainProject.MyView.SearchCityView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.SearchCityPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar.CitysAdapter;
import com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar.SimpleSideBar;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollGridView;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCityActivity extends BaseActivity<SearchCityModel, SearchCityView, SearchCityPresenter>
        implements SearchCityView, View.OnClickListener {
    // 热门城市
    final List<String> hot_citys = new ArrayList<String>();
    private TextView position;
    private NoScrollGridView hotCity;
    private ListView cityslist;
    private String[] Cityslists;
    private CitysAdapter citysadapter;
    /**
     * Maps each header letter to its row index in Cityslists, so the side bar can jump straight to
     * that section.
     */
    private Map<String, Integer> selector = new HashMap<>();
    private TextView tv_title, tv_show;
    private SimpleSideBar layout;// 右边的字母列表
    private String[] indexStr; // 中间点击后，显示的字母

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        getCity();

    }

    private void intView() {
        hotCity = findViewById(R.id.hotCity);      //热门城市
        cityslist = findViewById(R.id.cityslist);
        tv_title = findViewById(R.id.tv_title);
        layout = findViewById(R.id.layout);  // 滑动区域，包括显示的文字个数
        indexStr = layout.GetAlphabet();    //设置文字
        layout.setOnTouchListener(new MyOnClickListener()); //滑动区域触屏监听
        position = findViewById(R.id.position);   // 城市定位
        position.setOnClickListener(this);
        tv_show = findViewById(R.id.tv_show);
        tv_show.setVisibility(View.GONE);
        tv_title.setText("选择城市");
        String[] hotCities = getResources().getStringArray(R.array.hot_city);
        for (String city : hotCities) {
            hot_citys.add(city);
        }
        //城市选择
        HotCityAdapter adapter = new HotCityAdapter(this, hot_citys);
        hotCity.setAdapter(adapter);
        Cityslists = getResources().getStringArray(R.array.citys);
        for (int index = 0; index < Cityslists.length; index++) {
            // An entry counts as a header when it appears inside the alphabet string, as a lone
            // capital letter such as "B" does, and its row index is then stored under that letter.
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(Cityslists[index])) {
                //添加索引标识
                selector.put(Cityslists[index], index);
            }
        }
        citysadapter = new CitysAdapter(this, Cityslists);
        cityslist.setAdapter(citysadapter);
        SetListen();
    }

    private void SetListen() {
        cityslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored; only city rows close the screen with a result.
                if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(Cityslists[position])) {
                    Intent intent = new Intent();
                    intent.putExtra("address", Cityslists[position]);
                    setResult(10, intent);
                    finish();
                }
            }
        });
        hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("address", hot_citys.get(position));
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.position:
                Intent intent = new Intent();
                // Returns whatever the location view currently shows, which is the text set by
                // setCurrentLocationCity once a city has been reported.
                intent.putExtra("address", position.getText().toString());
                setResult(10, intent);
                finish();
                break;
        }
    }


    @Override
    public SearchCityModel createModel() {
        return new SearchCityModelImpl();
    }

    @Override
    public SearchCityPresenter createPresenter() {
        return new SearchCityPresenter();
    }


    @Override
    public SearchCityView createView() {
        // The activity itself serves as the SearchCityView.
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_search_city;
    }

    class MyOnClickListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            final float y = event.getY(); //点击的Y轴的位置
            // The touch position is scaled to a letter slot: on a bar 520 px high with 26 letters,
            // y = 130 gives 130 / 520 * 26 = 6.5, cast down to 6, the seventh letter.
            int index = (int) (y / v.getHeight() * indexStr.length); //点击坐标所对应的索引选择中的位置
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tv_show.setText(indexStr[index]);
                    v.getY();
                    tv_show.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This compares the bar's top position in its parent with the touch y and
                    // moves the index by one when they differ by more than 200 px in either
                    // direction.
                    if (v.getY() - y > 200) {
                        if (index < indexStr.length - 1) {
                            index = index + 1;
                            v.getY();
                        }
                    } else if (v.getY() - y < -200) {
                        if (index > 0) {
                            index = index - 1;
                            v.getY();
                        }
                    }
                    //防止越界
                    if (index < 0) {
                        // This check and the next one clamp the index into the letter array, since
                        // a finger dragged above or below the bar yields a negative or too-large
                        // slot.
                        index = 0;
                    }
                    if (index > indexStr.length - 1) {
                        index = indexStr.length - 1;
                    }
                    tv_show.setText(indexStr[index]);
                    // Letters with no header row in the list have no entry in selector, so the
                    // list does not move for them.
                    if (selector.get(indexStr[index]) != null) {
                        cityslist.setSelection(selector.get(indexStr[index])); //定点选择
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    tv_show.setVisibility(View.GONE);
                    break;
            }
            // Returning true consumes the gesture, so the bar keeps receiving the move and up
            // events that follow the down event.
            return true;
        }
    }

    @Override
    public void setCurrentLocationCity(String cityvalue) {
        position.setText(cityvalue);
    }

    private void getCity() {
        // This runs after intView, so the position view already exists by the time a located city
        // is written into it through setCurrentLocationCity.
        presenter.getCurrentLocationLatLng(this);
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.disPlayLong(this, msg);
    }
}
