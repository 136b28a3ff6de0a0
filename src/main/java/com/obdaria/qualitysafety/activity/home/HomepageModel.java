/*
 * Empty model for the home screen. It holds no state and declares no methods.
 */
package com.obdaria.qualitysafety.activity.home;

public class HomepageModel implements HomepageContract.Model {

    public HomepageModel() {
    }
}
