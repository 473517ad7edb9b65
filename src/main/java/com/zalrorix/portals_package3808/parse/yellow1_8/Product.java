/*
 * Holds one product's strings and can travel both through Java serialization and as an Android
 * Parcel. writeToParcel packs all nine fields into one string array, and CREATOR rebuilds a
 * Product by reading that array back by position. Both sides must keep the same order and length.
 */
package com.zalrorix.portals_package3808.parse.yellow1_8;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Product implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private String productId;
	private String productName;
	private String productPic;
	private String productIntro;
	private String productRemark;
	private String productPrice;
	private String enterpriseId;
	private String enterpriseName;
	/**
	 * Defaults to no, but a parcel round trip copies whatever was written, so a null set through
	 * setIsVip stays null.
	 */
	private String isVip = "no";

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getProductIntro() {
		return productIntro;
	}

	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}

	public String getProductRemark() {
		return productRemark;
	}

	public void setProductRemark(String productRemark) {
		this.productRemark = productRemark;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the index order read in createFromParcel, from productId at 0 through
		// isVip at 8; adding a field means appending it in both places.
		dest.writeStringArray(new String[] { productId, productName, productPic, productIntro,
				productRemark, productPrice, enterpriseId, enterpriseName, isVip });
	}

	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel source) {
			// Reads back the nine-entry array; an array shorter than nine, from a parcel written
			// differently, throws ArrayIndexOutOfBoundsException.
			String[] v = source.createStringArray();
			Product p = new Product();
			p.productId = v[0];
			p.productName = v[1];
			p.productPic = v[2];
			p.productIntro = v[3];
			p.productRemark = v[4];
			p.productPrice = v[5];
			p.enterpriseId = v[6];
			p.enterpriseName = v[7];
			p.isVip = v[8];
			return p;
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};

}
