/*
 * Shows teaching locations as markers on the map provided by MapActivity. Creating the screen sets
 * its title and sends one HttpFindTeachingSchool request. A successful result goes to addMarkers,
 * which parses each school's point string into coordinates, passes them through getLatLngFromBaidu
 * and adds a marker that carries the school object.
 */
package com.lw.a59wrong_s.ui.activity;

import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.lw.a59wrong_s.customHttp.HttpFindTeachingSchool;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.TeachingSchool;
import com.lw.a59wrong_s.utils.common.SimpleTools;

import java.util.ArrayList;

/**
 * 教学点地图
 */

public class TeachingSchoolMapActivity extends MapActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutTitle.setTitle("教学点");

        getData();
    }

    private void getData() {
        HttpFindTeachingSchool httpFindTeachingSchool = new HttpFindTeachingSchool();
        autoCancelHttp(httpFindTeachingSchool);

        httpFindTeachingSchool.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<TeachingSchool>>() {
            @Override
            public void onSuccess(HttpWithArrayResult<TeachingSchool> httpWithArrayResult) {
                super.onSuccess(httpWithArrayResult);
                // Markers are added only when HttpHelper.isSuccess accepts the result; otherwise
                // this response adds nothing.
                if (HttpHelper.isSuccess(httpWithArrayResult)) {
                    addMarkers(httpWithArrayResult.getData());
                }
            }

            // A failed request is left silent: no message is shown and no retry is made.
            @Override
            public void onFailure(Status status) {
            }
        });

        httpFindTeachingSchool.request();
    }

    private void addMarkers(ArrayList<TeachingSchool> teachingSchools) {
        if (teachingSchools != null) {
            for (TeachingSchool teachingSchool : teachingSchools) {
                // Schools with no point, or with a point lacking the separator, are skipped.
                if (teachingSchool.getPoint() != null && teachingSchool.getPoint().contains("|")) {
                    String snippet, title;
                    title = teachingSchool.getSCHOOL_NAME();
                    // A null address or phone appears in the snippet as the text null, because of
                    // string concatenation.
                    snippet = teachingSchool.getAddress() + "  " + teachingSchool.getPhone();
                    // point is "longitude|latitude" in Baidu coordinates
                    String[] arrayLatLng = teachingSchool.getPoint().split("\\|");
                    // split takes a regular expression, so the bar is escaped. The parts are
                    // swapped because LatLng takes latitude first: "116.40|39.90" gives
                    // arrayLatLng {"116.40","39.90"} and then arrayDouble {39.90, 116.40}.
                    double[] arrayDouble = new double[]{
                            SimpleTools.getDouble(arrayLatLng[1]), SimpleTools.getDouble(arrayLatLng[0])
                    };
                    LatLng latLng = getLatLngFromBaidu(new LatLng(arrayDouble[0], arrayDouble[1]));
                    addMarker(latLng, title, snippet, teachingSchool);
                }
            }
        }
    }
}
