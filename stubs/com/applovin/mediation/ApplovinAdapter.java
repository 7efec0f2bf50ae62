// Stand-in for AppLovin's AdMob adapter (com.applovin.mediation.ApplovinAdapter): the class that names the extras.
package com.applovin.mediation;

/** The mediation adapter class; only its class is used, as the key of its extras. */
public class ApplovinAdapter {
}
