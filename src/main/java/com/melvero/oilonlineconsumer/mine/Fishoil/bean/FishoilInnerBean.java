/*
 * One fishoil entry parsed from the reply. name, source and num fill a list row, and companyid and
 * productid ride along when the adapter wraps the entry in an OilextractionBean for ApplyActivity.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil.bean;

import java.io.Serializable;

public class FishoilInnerBean implements Serializable{
	
	private String name;
	private String source;  // 来源地址
	/**
	 * Held and shown as text; the adapter never parses it.
	 */
	private String num;

    public String getCompanyid() {
        return companyid;
    }

    public String getProductid() {
        return productid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    private String companyid;
    private String productid;

    public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public String getNum() {
		return num;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
