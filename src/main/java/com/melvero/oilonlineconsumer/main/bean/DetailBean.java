/*
 * Holds the full detail of one product as String fields plus two lists, image_arr of DetailImgBean
 * and param_info of PramInfo, each with a getter and setter. Values are stored exactly as given:
 * prices, times and flags stay strings, and nothing links start_time to end_time or checks any
 * format. Every field is null until its setter runs. Because the class is Serializable,
 * serializing an instance succeeds only if both lists and all their elements are serializable too.
 */
package com.melvero.oilonlineconsumer.main.bean;

import java.io.Serializable;
import java.util.List;

public class DetailBean implements Serializable {

    private String companyid;
    private String productid;
    private String company_name;
    private String product_name;
    private String source;
    /**
     * Both price and before_price are stored as text, so any arithmetic on them needs parsing
     * first.
     */
    private String price;
    private String before_price;
    private String content;
    private String updatetime;
    private String start_time;
    private String end_time;
    /**
     * Stored and returned by reference, so changes made through the getter's list reach this bean.
     */
    private List<DetailImgBean> image_arr;

    private String level_price;  // 等级报价
    private String store;  // 库存
    private String recomdation;  // 推荐
    private String recomcontent;  // 推荐内容

    /**
     * flag and concern are separate strings, and nothing here keeps them consistent with each
     * other.
     */
    private String flag;  //关注标志
    private String concern;  //是否关注

    /**
     * The param_info accessors sit before the field's declaration, which Java allows for fields.
     */
    public List<PramInfo> getParam_info() {
        return param_info;
    }

    public void setParam_info(List<PramInfo> param_info) {
        this.param_info = param_info;
    }

    /**
     * Stored as text, so any comparison of levels must parse it first.
     */
    private String user_level;  // 用户等级

    private List<PramInfo> param_info;

    /**
     * Times are kept as raw strings, with no parsing or time zone handling here.
     */
    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getLevel_price() {
        return level_price;
    }

    public void setLevel_price(String level_price) {
        this.level_price = level_price;
    }

    public String getStore() {
        return store;
    }

    public String getRecomdation() {
        return recomdation;
    }

    public String getRecomcontent() {
        return recomcontent;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setRecomdation(String recomdation) {
        this.recomdation = recomdation;
    }

    public void setRecomcontent(String recomcontent) {
        this.recomcontent = recomcontent;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getProductid() {
        return productid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSource() {
        return source;
    }

    public String getPrice() {
        return price;
    }

    public String getBefore_price() {
        return before_price;
    }

    public String getContent() {
        return content;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public List<DetailImgBean> getImage_arr() {
        return image_arr;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setImage_arr(List<DetailImgBean> image_arr) {
        this.image_arr = image_arr;
    }

}
