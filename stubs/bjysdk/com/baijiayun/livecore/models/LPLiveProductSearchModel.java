// Stand-in for the live SDK's product search answer: the products on sale whose name holds the words.
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLiveProductSearchModel {
    public List<LPLiveProductModel> productModels = new ArrayList<>();
}
