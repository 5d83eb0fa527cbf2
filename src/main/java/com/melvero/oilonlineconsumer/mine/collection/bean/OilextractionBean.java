/*
 * Serializable holder for a product's name, source, quantity, price and company and product ids,
 * built from either of two source beans and then changed through setters. Each constructor copies
 * only the fields its source supplies, so the others stay null until a setter fills them.
 */
package com.melvero.oilonlineconsumer.mine.collection.bean;

import com.melvero.oilonlineconsumer.main.bean.DetailBean;
import com.melvero.oilonlineconsumer.mine.Fishoil.bean.FishoilInnerBean;

import java.io.Serializable;

public class OilextractionBean implements Serializable{
	private String name ;
	private String source;
	private String num ;
	private String price;
	private String  companyid ;
	private String productid ;
	
	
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
		/**
		 * Uses the DetailBean's company name as the name and copies its price; num is not set here
		 * and stays null.
		 */
		public OilextractionBean( DetailBean bean){
		   	 this.name = bean.getCompany_name();
		   	 this.source = bean.getSource();
		   	 this.price = bean.getPrice();
		   	 this.companyid = bean.getCompanyid() ;
		   	 this.productid = bean.getProductid();
	   
	   }
	    /**
	     * Copies the FishoilInnerBean's num; price is not set here and stays null.
	     */
	    public OilextractionBean( FishoilInnerBean bean){
	    	 this.name = bean.getName();
	    	 this.source = bean.getSource();
	    	 this.num = bean.getNum();
	    	this.companyid = bean.getCompanyid() ;
		   	this.productid = bean.getProductid();
	    	
	    }
	    public String getName() {
			return name;
		}
		public String getSource() {
			return source;
		}
		public String getNum() {
			return num;
		}
		public String getPrice() {
			return price;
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
		public void setPrice(String price) {
			this.price = price;
		}
		
}
