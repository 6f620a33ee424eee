// Stand-in for the Google Play licensing library (LVL): the policy that allows access only after a
// licensed answer. No licence server answers here, so it never does.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
