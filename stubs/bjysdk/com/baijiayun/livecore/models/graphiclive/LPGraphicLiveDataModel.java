// Stand-in for the live SDK's page of image-text live posts: the page number (1 = oldest) and its posts.
package com.baijiayun.livecore.models.graphiclive;

import java.util.ArrayList;
import java.util.List;

public class LPGraphicLiveDataModel {
    public int page;
    public List<LPGraphicLiveContentModel> list = new ArrayList<>();
}
