/*
 * Holds one signature string, which reads "err" until putSig sets it.
 */
package com.valvitec.wzframe.network;

public class HttpSignature {
	
	private String strSig = "err";
	
	public String getSig() {
		return strSig;
	}
	
	public void putSig(String sig) {
		this.strSig = sig;
	}
}
