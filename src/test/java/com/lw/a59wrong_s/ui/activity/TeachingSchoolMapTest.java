/*
 * Logs in as the seeded user, opens the teaching-school map from the find tab, and checks that the
 * map's markers match the "schools" table one for one and in the same order. Each expected entry
 * joins a school's name, its address and phone, and its point. The point is stored as "lng|lat" in
 * Baidu coordinates and is converted with AMap's CoordinateConverter. Each marker is read back in
 * the same shape, from its title, snippet and position.
 */
package com.lw.a59wrong_s.ui.activity;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.find.FindTabTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * F6: a marker for each teaching school the server holds, on the served AMap 2D map (its MapView runs
 * under Robolectric as it is; the markers are read back from the map).
 */
public class TeachingSchoolMapTest extends FindTabTestBase {

    @Test
    public void eachSchoolHasAMarker() {
        final TeachingSchoolMapActivity map = openFromFindTab(logIn(SEEDED_MOBILE, SEEDED_PASSWORD),
                R.id.fragment_find_ll_teachingpoint, TeachingSchoolMapActivity.class);
        final List<String> expected = new ArrayList<>();
        for (JsonElement e : server.store.table("schools")) {
            JsonObject school = e.getAsJsonObject();
            // The point splits on a literal bar, so index 0 is longitude and index 1 latitude.
            // LatLng takes latitude first, which is why the indices are swapped below.
            String[] lngLat = school.get("point").getAsString().split("\\|");
            LatLng where = new CoordinateConverter().from(CoordinateConverter.CoordType.BAIDU)
                    .coord(new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]))).convert();
            expected.add(school.get("SCHOOL_NAME").getAsString() + " / " + school.get("address").getAsString()
                    + "  " + school.get("phone").getAsString() + " / " + where);
        }
        // Only the count is awaited here; the content and order are compared afterwards.
        waitUntil("the markers", () -> map.aMap.getMapScreenMarkers().size() == expected.size());
        List<String> markers = new ArrayList<>();
        for (Marker m : map.aMap.getMapScreenMarkers()) {
            markers.add(m.getTitle() + " / " + m.getSnippet() + " / " + m.getPosition());
        }
        assertEquals(expected, markers);
    }
}
