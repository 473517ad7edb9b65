/*
 * Requests one page of products for an enterprise and category in portal1.8 mode and parses the
 * reply into a ProductListEntity. The request carries the portal id, enterprise id, category id,
 * page number and count. myParser stores page_num and page_flag on the entity and builds a Product
 * for each product element from its eight child fields. It collects the products in a list created
 * at product_list and attaches that list when product_list closes. Any exception during parsing
 * yields null.
 */
package com.zalrorix.portals_package3808.parse.yellow1_8;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class YellowParse1_8 extends AbstractBaseParser {

	/**
	 * Tag names of the reply: the container product_list, the page metadata, the product element
	 * and its child fields.
	 */
	private final String product_list = "product_list";

	private final String page_num = "page_num";

	private final String page_flag = "page_flag";

	private final String product = "product";

	private final String product_id = "product_id";

	private final String product_name = "product_name";

	private final String product_pic = "product_pic";

	private final String product_intro = "product_intro";

	private final String product_remark = "product_remark";

	private final String product_price = "product_price";

	private final String product_enterprise_id = "product_enterprise_id";

	private final String product_enterprise = "product_enterprise";

	private String portalId;
	private String enterpriseId;
	/**
	 * Paging inputs are copied into the request text as given, with no conversion.
	 */
	private String category_id;
	private String pageNum;
	private String count;
	
	
	public YellowParse1_8(String portalId, String enterpriseId,
			String category_id, String pageNum, String count) {
		super();
		this.portalId = portalId;
		this.enterpriseId = enterpriseId;
		this.category_id = category_id;
		this.pageNum = pageNum;
		this.count = count;
	}


	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		final String PORTALID = "<portal_id>" + this.portalId + "</portal_id>";
		final String ENTERPRISEID = "<enterprise_id>" + this.enterpriseId
				+ "</enterprise_id>";
		final String CATEGORY_ID = "<category_id>" + this.category_id
		+ "</category_id>";
		final String PAGE_NUM = "<page_num>"+this.pageNum+"</page_num>";
		final String COUNT = "<count>"+this.count+"</count>";
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"1.8.1\"><mode>portal1.8</mode>" + PORTALID
				+ ENTERPRISEID + CATEGORY_ID + PAGE_NUM+COUNT+ "<from>android</from>" + "</dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser parser)
			throws XmlPullParserException, IOException {

		ProductListEntity entity = new ProductListEntity();
		// productList is null until a product_list start tag, so a product that closes before one
		// makes add throw, and the catch returns null.
		List<Product> productList = null;
		Product mProduct = null;
		try {
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				String start_tag;
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					parser.nextTag();
					break;

				case XmlPullParser.START_TAG:
					start_tag = parser.getName();
					if (product_list.equals(start_tag)) {
						productList = new ArrayList<Product>();
					} else if (page_num.equals(start_tag)) {
						entity.setPageNum(parser.nextText());
					} else if (page_flag.equals(start_tag)) {
						entity.setPageFlag(parser.nextText());
					} else if (product.equals(start_tag)) {
						// A new Product is created for each product start tag; the child setters
						// below write into it, so they rely on this having run first.
						mProduct = new Product();
					} else if (product_id.equals(start_tag)) {
						mProduct.setProductId(parser.nextText());
					} else if (product_name.equals(start_tag)) {
						mProduct.setProductName(parser.nextText());
					} else if (product_pic.equals(start_tag)) {
						mProduct.setProductPic(parser.nextText());
					} else if (product_intro.equals(start_tag)) {
						mProduct.setProductIntro(parser.nextText());
					} else if (product_remark.equals(start_tag)) {
						mProduct.setProductRemark(parser.nextText());
					} else if (product_price.equals(start_tag)) {
						mProduct.setProductPrice(parser.nextText());
					} else if (product_enterprise_id.equals(start_tag)) {
						mProduct.setEnterpriseId(parser.nextText());
					} else if (product_enterprise.equals(start_tag)) {
						mProduct.setEnterpriseName(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					final String end_tag = parser.getName();
					if (product.equals(end_tag)) {
						productList.add(mProduct);
						// Cleared after each add, so a child tag outside a product cannot write
						// into one already in the list; it throws instead, and the result becomes
						// null.
						mProduct = null;
					} else if (product_list.equals(end_tag)) {
						// The list is handed to the entity only here, so without a closing
						// product_list the entity never receives it, even if products were read.
						entity.setProductList(productList);
					}
					break;
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}

		return entity;
	}

}
