package com.zalrorix.portals_package3808.views.sonviews;

/**
 * 企业详情（detailType 3），与NewSpreadYelloPageActivity相同
 */
public class SpreadYelloPageActivity extends NewSpreadYelloPageActivity {
}
