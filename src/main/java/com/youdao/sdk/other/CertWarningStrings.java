/*
 * Builds one process-wide set of certificate-warning dialog texts in Chinese or English. The
 * choice is fixed by the locale of the Context first passed to getInstance. The constructor fills
 * every public field at once, and because the instance is cached, later locale changes leave the
 * text unchanged.
 */
package com.youdao.sdk.other;

import android.content.Context;

public class CertWarningStrings {

  private static CertWarningStrings instance;
  /**
   * Cleared only when the locale's language code does not end in "zh"; each label below picks its
   * form from this flag.
   */
  private boolean localized = true;
  public String securityWarningTitle;
  public String certWarningMessage;
  public String checkLabel;
  public String cancelLabel;
  public String continueLabel;
  public String certDetailLabel;
  public String confirmLabel;
  public String issuedToLabel;
  public String issuedFromLabel;
  public String validDateLabel;
  public String fingerprintLabel;
  public String otherLabel;

  private CertWarningStrings(Context context) {
    if (!context.getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
      localized = false;
    }

    securityWarningTitle = localized ? "安全警告" : "Security Warning";
    certWarningMessage = localized ? "当前网站证书非法或来自不可信任的授权中心，是否信任并继续访问？"
                                   : "The current site certificate is illegal or issued from an untrusted authorization center. Trusted it and continued?";
    checkLabel = localized ? "查看" : "check";
    cancelLabel = localized ? "取消" : "cancel";
    continueLabel = localized ? "继续" : "continue";

    certDetailLabel = localized ? "证书详情" : "Cert detail";
    confirmLabel = localized ? "确定" : "confirm";

    issuedToLabel = localized ? "颁发给：" : "IssuedTo: ";
    // From here on, labels start with a newline, so appending them after issuedToLabel and its
    // value puts each detail on its own line.
    issuedFromLabel = localized ? "\n颁发者：" : "\nIssuedFrom: ";
    validDateLabel = localized ? "\n有效期：" : "\nValid date: ";
    fingerprintLabel = localized ? "\n证书指纹：" : "\nCert fingerprint: ";
    otherLabel = localized ? "\n其他：" : "\nOther: ";
  }

  public synchronized static CertWarningStrings getInstance(Context context) {
    if (instance == null) {
      instance = new CertWarningStrings(context);
    }
    return instance;
  }
}
