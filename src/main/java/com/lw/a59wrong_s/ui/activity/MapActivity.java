package com.lw.a59wrong_s.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

/**
 * 地图页面基础类: a title bar above an AMap 2D map. The MapView gets the activity's lifecycle
 * calls. Subclasses set the title and add markers after super.onCreate.
 */
public class MapActivity extends BaseActivity {

    protected HeaderTitleLayout layoutTitle;
    protected MapView mapView;
    protected AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        layoutTitle = (HeaderTitleLayout) findViewById(R.id.layoutTitle);
        layoutTitle.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    /**
     * Converts a point in Baidu coordinates to the coordinates of this map.
     */
    public LatLng getLatLngFromBaidu(LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        return converter.convert();
    }

    /**
     * Adds a marker whose info window shows title and snippet; tag is kept on the marker.
     */
    public void addMarker(LatLng latLng, String title, String snippet, Object tag) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(snippet));
        if (marker != null) {
            marker.setObject(tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
