/*
 * Describes one product for sale: its name, promotion text, original and current prices, type,
 * images and buy button.
 */
package com.renvitix.padlearningmain.entity

/**
 * Both prices default to 0.0, while the banners and button default to null.
 */
data class GuidePaySkuInfoDataBean(
    //商品名
    var productName: String? ="",
    //优惠文案
    var promotionTag: String? ="",
    //原价
    var originPrice: Double? =0.0,
    //现在的价格
    var price: Double? =0.0,
    //商品类型
    var type: String? ="GSO_SI",
    //清单
     var courseRangeImg: String? ="",
    var bannerList: ArrayList<String>? = null,
    var buyButtonInfo: GuidePayBuyInfoBean? = null,
)
