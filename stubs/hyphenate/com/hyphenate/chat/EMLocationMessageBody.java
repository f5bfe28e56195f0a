// Stand-in for the Hyphenate chat SDK's EMLocationMessageBody (not served by any registry); written from the app's callers.
package com.hyphenate.chat;

/**
 * Body of a location message.
 */
public class EMLocationMessageBody extends EMMessageBody {

    private final String address;
    private final double latitude;
    private final double longitude;

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
