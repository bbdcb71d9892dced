// Stand-in for the legacy Places API of Play Services (play-services-places is not served, and
// the service behind it is switched off): GEO_DATA_API can be added to a GoogleApiClient, whose
// client then asks Google Play services for the old Places service and fails to connect.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class Places {
    private static final int SERVICE_ID = 65;

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API",
            new Api.AbstractClientBuilder<GeoDataClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GeoDataClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                 GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new GeoDataClient(context, looper, settings, callbacks, failedListener);
                }
            }, new Api.ClientKey<>());

    private Places() {
    }

    static final class GeoDataClient extends GmsClient<IInterface> {
        GeoDataClient(Context context, Looper looper, ClientSettings settings,
                      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            super(context, looper, SERVICE_ID, settings, callbacks, failedListener);
        }

        @Override
        protected String getStartServiceAction() {
            return "com.google.android.gms.location.places.GeoDataApi";
        }

        @Override
        protected String getServiceDescriptor() {
            return "com.google.android.gms.location.places.internal.IGooglePlacesService";
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // Returns no interface, where a real client wraps the binder in one.
            return null;
        }
    }
}
