/*
 * Gson target for the export reply, adding nothing to HttpResponseBean.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.valvitec.wzframe.network.HttpResponseBean;

public class ExportReportR extends HttpResponseBean {
}
