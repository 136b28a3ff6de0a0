/*
 * LoginContract.Model declares no methods, so this class adds nothing.
 */
package com.obdaria.qualitysafety.activity.login;

public class LoginModel implements LoginContract.Model {

}
