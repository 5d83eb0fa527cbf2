/*
 * Public mutable fields for one time point; avprice starts as NaN and color as black.
 */
package com.melvero.oilonlineconsumer.KLine.bean;

import android.graphics.Color;

public class MinutesBean {
	public String time;
	public float cjprice;
	public float cjnum;
	public float avprice = Float.NaN;
	public float cha;
	public float total;
	public float per;
	public int color =Color.BLACK;
}
