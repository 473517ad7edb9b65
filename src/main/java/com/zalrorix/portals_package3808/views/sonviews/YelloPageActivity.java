package com.zalrorix.portals_package3808.views.sonviews;

/**
 * 企业详情（detailType 1），与NewSpreadYelloPageActivity相同
 */
public class YelloPageActivity extends NewSpreadYelloPageActivity {
}
