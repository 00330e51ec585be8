/*
 * Supplies a fixed, in-memory three-level region tree. The top list holds provinces and
 * municipalities, each of their children is a city, and each city's children are districts or
 * counties with no children of their own. Nothing here loads, edits or sorts the tree, so list
 * order is its only ordering. Each municipality repeats its own name as its single city, which
 * keeps every branch exactly three deep. A consumer that walks parent, then child, then grandchild
 * can therefore index all three levels without checking depth first.
 */
package com.norviza.collect.card.data.model

/**
 * Kotlin builds this object, and so the whole tree, once, on first access; after that every caller
 * shares the same lists. The lists come from listOf and Region has only val fields, so the shared
 * tree is read-only through these references. Leaves rely on the Region default of an empty
 * children list, so an empty list, not null, marks the bottom level. Beijing and Tianjin list 16
 * districts each, and Hebei lists 11 cities.
 */
object RegionDataSource {

    /**
     * Names are unique only within one parent, not across the tree. 桥西区 sits under both 石家庄市 (path
     * 2, 0, 1) and 张家口市 (path 2, 6, 1), and 新华区 under both 石家庄市 (2, 0, 2) and 沧州市 (2, 8, 0).
     * Because Region is a data class, those duplicate leaves are also equal by value, so indexOf
     * or a name search returns the first one in list order. Keep a selection as a chain of indices
     * or of names from the top, not as a bare leaf name. Adding an entry shifts the indices of
     * every later sibling.
     */
    val data = listOf(
        Region(
            name = "北京市",
            children = listOf(
                Region(
                    name = "北京市",
                    children = listOf(
                        Region(name = "东城区"),
                        Region(name = "西城区"),
                        Region(name = "朝阳区"),
                        Region(name = "丰台区"),
                        Region(name = "石景山区"),
                        Region(name = "海淀区"),
                        Region(name = "门头沟区"),
                        Region(name = "房山区"),
                        Region(name = "通州区"),
                        Region(name = "顺义区"),
                        Region(name = "昌平区"),
                        Region(name = "大兴区"),
                        Region(name = "怀柔区"),
                        Region(name = "平谷区"),
                        Region(name = "密云区"),
                        Region(name = "延庆区")
                    )
                )
            )
        ),

        Region(
            name = "天津市",
            children = listOf(
                Region(
                    name = "天津市",
                    children = listOf(
                        Region(name = "和平区"),
                        Region(name = "河东区"),
                        Region(name = "河西区"),
                        Region(name = "南开区"),
                        Region(name = "河北区"),
                        Region(name = "红桥区"),
                        Region(name = "东丽区"),
                        Region(name = "西青区"),
                        Region(name = "津南区"),
                        Region(name = "北辰区"),
                        Region(name = "武清区"),
                        Region(name = "宝坻区"),
                        Region(name = "滨海新区"),
                        Region(name = "宁河区"),
                        Region(name = "静海区"),
                        Region(name = "蓟州区")
                    )
                )
            )
        ),

        Region(
            name = "河北省",
            children = listOf(
                Region(
                    name = "石家庄市",
                    children = listOf(
                        Region(name = "长安区"),
                        Region(name = "桥西区"),
                        Region(name = "新华区"),
                        Region(name = "井陉矿区"),
                        Region(name = "裕华区"),
                        Region(name = "藁城区"),
                        Region(name = "鹿泉区"),
                        Region(name = "栾城区"),
                        Region(name = "井陉县"),
                        Region(name = "正定县"),
                        Region(name = "行唐县"),
                        Region(name = "灵寿县")
                    )
                ),
                Region(
                    name = "唐山市",
                    children = listOf(
                        Region(name = "路南区"),
                        Region(name = "路北区"),
                        Region(name = "古冶区"),
                        Region(name = "开平区"),
                        Region(name = "丰南区"),
                        Region(name = "丰润区"),
                        Region(name = "曹妃甸区")
                    )
                ),
                Region(
                    name = "秦皇岛市",
                    children = listOf(
                        Region(name = "海港区"),
                        Region(name = "山海关区"),
                        Region(name = "北戴河区"),
                        Region(name = "抚宁区")
                    )
                ),
                Region(
                    name = "邯郸市",
                    children = listOf(
                        Region(name = "邯山区"),
                        Region(name = "丛台区"),
                        Region(name = "复兴区"),
                        Region(name = "峰峰矿区")
                    )
                ),
                Region(
                    name = "邢台市",
                    children = listOf(
                        Region(name = "襄都区"),
                        Region(name = "信都区"),
                        Region(name = "任泽区"),
                        Region(name = "南和区")
                    )
                ),
                Region(
                    name = "保定市",
                    children = listOf(
                        Region(name = "竞秀区"),
                        Region(name = "莲池区"),
                        Region(name = "满城区"),
                        Region(name = "清苑区"),
                        Region(name = "徐水区"),
                        Region(name = "雄县"),
                        Region(name = "安新县"),
                        Region(name = "容城县")
                    )
                ),
                Region(
                    name = "张家口市",
                    children = listOf(
                        Region(name = "桥东区"),
                        Region(name = "桥西区"),
                        Region(name = "宣化区"),
                        Region(name = "下花园区"),
                        Region(name = "万全区"),
                        Region(name = "崇礼区")
                    )
                ),
                Region(
                    name = "承德市",
                    children = listOf(
                        Region(name = "双桥区"),
                        Region(name = "双滦区"),
                        Region(name = "鹰手营子矿区")
                    )
                ),
                Region(
                    name = "沧州市",
                    children = listOf(
                        Region(name = "新华区"),
                        Region(name = "运河区"),
                        Region(name = "沧县"),
                        Region(name = "青县")
                    )
                ),
                Region(
                    name = "廊坊市",
                    children = listOf(
                        Region(name = "安次区"),
                        Region(name = "广阳区"),
                        Region(name = "固安县"),
                        Region(name = "永清县"),
                        Region(name = "香河县")
                    )
                ),
                Region(
                    name = "衡水市",
                    children = listOf(
                        Region(name = "桃城区"),
                        Region(name = "冀州区"),
                        Region(name = "枣强县"),
                        Region(name = "武邑县")
                    )
                )
            )
        )
    )
}
