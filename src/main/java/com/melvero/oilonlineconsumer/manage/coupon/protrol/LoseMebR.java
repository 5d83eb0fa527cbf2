/*
 * Response model for member rows split into diesel and gas groups. Gson maps the top-level
 * time_diff string and the content object. Inside content there is a count, a flag and a list of
 * member rows for each fuel. The row types DieselBean and GasBean have the same four string
 * fields. Every value, counts included, is a string, so callers parse them before doing
 * arithmetic.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.valvitec.wzframe.network.HttpResponseBean;

import java.util.List;

public class LoseMebR extends HttpResponseBean {

    /**
     * A top-level field next to content, not inside it, so it is read with getTime_diff on the
     * response itself.
     */
    private String time_diff;

    public String getTime_diff() {
        return time_diff;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }

    /**
     * Null if the JSON has no content key, because Gson leaves missing fields at their default.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Gson fills these private fields by reflection from JSON keys of the same names, so
         * renaming a field changes which key it reads.
         */
        private String is_diesel;
        private String diesel_count;
        /**
         * Null, not empty, when the key is missing from the JSON.
         */
        private List<DieselBean> diesel;

        private String gas_count;
        private List<GasBean> gas;
        private String is_gas;

        public String getGas_count() {
            return gas_count;
        }

        public void setGas_count(String gas_count) {
            this.gas_count = gas_count;
        }

        public String getIs_gas() {
            return is_gas;
        }

        public void setIs_gas(String is_gas) {
            this.is_gas = is_gas;
        }

        public String getDiesel_count() {
            return diesel_count;
        }

        public void setDiesel_count(String diesel_count) {
            this.diesel_count = diesel_count;
        }


        public String getIs_diesel() {
            return is_diesel;
        }

        public void setIs_diesel(String is_diesel) {
            this.is_diesel = is_diesel;
        }

        public List<GasBean> getGas() {
            return gas;
        }

        public void setGas(List<GasBean> gas) {
            this.gas = gas;
        }

        public List<DieselBean> getDiesel() {
            return diesel;
        }

        public void setDiesel(List<DieselBean> diesel) {
            this.diesel = diesel;
        }

        /**
         * One row of the diesel list. Its four fields mirror GasBean, but the two are separate
         * types, so a list of one cannot be assigned to the other.
         */
        public static class DieselBean {

            /**
             * Field names must match the JSON keys exactly, such as order_num and oil_num, since
             * Gson uses them unchanged here.
             */
            private String memberid;
            private String name;
            private String order_num;
            private String oil_num;

            public String getMemberid() {
                return memberid;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getOil_num() {
                return oil_num;
            }

            public void setOil_num(String oil_num) {
                this.oil_num = oil_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Row of the gas list, with the same keys as DieselBean.
         */
        public static class GasBean {

            private String memberid;
            private String name;
            private String order_num;
            private String oil_num;

            public String getMemberid() {
                return memberid;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getOil_num() {
                return oil_num;
            }

            public void setOil_num(String oil_num) {
                this.oil_num = oil_num;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
