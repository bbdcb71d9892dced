// Stand-in for the legacy Google+ API of Play Services (play-services-plus is not served, and the
// service behind it is switched off): the result type of a people request.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface People {
    /**
     * Lacks the library's getPersonBuffer and getNextPageToken.
     */
    interface LoadPeopleResult extends Releasable, Result {
    }
}
