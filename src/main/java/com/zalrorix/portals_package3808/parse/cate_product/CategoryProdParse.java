/*
 * Requests the products of one category (portal1.9), delegates parsing of the product_list reply
 * to YellowParse1_8, and copies the paging values and products into a CategoryProduct.
 */
package com.zalrorix.portals_package3808.parse.cate_product;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.parse.yellow1_8.ProductListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_8.YellowParse1_8;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 某产品分类下的产品（portal1.9），返回与portal1.8相同的product_list
 */
public class CategoryProdParse extends AbstractBaseParser {

	private String categoryId;
	private String pageNum;

	/** pageNum为""时取第一页 */
	public CategoryProdParse(String categoryId, String pageNum) {
		this.categoryId = categoryId;
		this.pageNum = pageNum;
	}

	@Override
	public String getBackTestXML() {
		return null;
	}

	@Override
	public String getSendXML() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal1.9</mode>"
				+ "<category_id>" + categoryId + "</category_id>"
				+ "<page_num>" + pageNum + "</page_num>"
				+ "<count>20</count><from>android</from></dns>";
	}

	@Override
	public BaseEntity myParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
		// The delegate receives the same categoryId and pageNum. A null from it is passed straight
		// through as null.
		ProductListEntity list = (ProductListEntity) new YellowParse1_8(null, null, categoryId, pageNum, null)
				.myParser(xmlPullParser);
		if (list == null) {
			return null;
		}
		CategoryProduct entity = new CategoryProduct();
		entity.setPageFlag(list.getPageFlag());
		entity.setPageNum(list.getPageNum());
		// Copies the delegate's products into this entity's own list rather than sharing the
		// delegate's list; a null product list leaves it empty.
		if (list.getProductList() != null) {
			entity.getProductList().addAll(list.getProductList());
		}
		return entity;
	}
}
