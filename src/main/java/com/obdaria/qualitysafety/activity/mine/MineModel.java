/*
 * Holds no data or methods; MinePresenter creates one but makes its requests directly.
 */
package com.obdaria.qualitysafety.activity.mine;

public class MineModel implements MineContract.Model {

}
