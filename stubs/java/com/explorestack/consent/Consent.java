// Stand-in for the consent record of Appodeal's consent manager.
package com.explorestack.consent;

public class Consent {
}
