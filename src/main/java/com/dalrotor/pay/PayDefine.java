/*
 * Defines the string keys that callers use to put values into a PayParameter and that handlers
 * read back with getParameter. GooglePayHandler reads the pay code, repeat flag, coin count, fen
 * amount, pay key and payload, and RedeemPayHandler reads the pay code.
 */
package com.dalrotor.pay;

public class PayDefine {
	public static final String kParameterPayCode = "pay_code";
	public static final String kParameterIsRepeat = "is_repeat";
	/**
	 * Read as an Integer and used as the purchase request code.
	 */
	public static final String kParameterPayLoad = "pay_load";
	public static final String kParameterPayKey = "pay_key";
	/**
	 * An integer amount in fen; GooglePayHandler divides it by 100 to get yuan.
	 */
	public static final String kParameterMoneyFen = "money_fen";
	public static final String kParameterCoinNum = "coin_num";
	public static final String kParameterOkInfo = "ok_info";
	public static final String kParameterTip = "tip";
	public static final String kParameterUseSms = "use_sms";
	public static final String kParameterProductDesc = "product_desc"; 
	public static final String kParameterFeeName = "fee_name";
	public static final String kParameterPBPayType = "pb_pay_type";
	public static final String kParameterSubspecies = "subspecies";
	public static final String kParameterCMActivate = "cm_activate";
	public static final String kParameterCMCode = "cm_code";
	public static final String kParameterCUCode = "cu_code";
	public static final String kParameterCTCode = "ct_code";
}
