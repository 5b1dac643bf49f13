package com.velroza.goldbg;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int round_loading = 2130772075;
  }

  public static final class attr {
    private attr() {}

    public static int bar_width = 2130968711;

    public static int bg_color = 2130968739;

    public static int circleColor = 2130968905;

    public static int defaultDataExceptionView = 2130969077;

    public static int defaultExceptionView = 2130969079;

    public static int defaultNetworkExceptionView = 2130969081;

    public static int dividerThickness = 2130969102;

    public static int filterable = 2130969218;

    public static int group_background = 2130969277;

    public static int group_center = 2130969278;

    public static int group_child_offset = 2130969279;

    public static int group_has_header = 2130969280;

    public static int group_height = 2130969281;

    public static int group_padding_left = 2130969282;

    public static int group_padding_right = 2130969283;

    public static int group_text_color = 2130969284;

    public static int group_text_size = 2130969285;

    public static int loadingView = 2130969541;

    public static int location = 2130969542;

    public static int max = 2130969624;

    public static int noDataView = 2130969791;

    public static int noNetworkView = 2130969792;

    public static int progress_color = 2130969851;

    public static int progress_paint_color = 2130969852;

    public static int progress_paint_width = 2130969853;

    public static int progress_text_color = 2130969855;

    public static int progress_text_size = 2130969856;

    public static int progressbar_color = 2130969858;

    public static int progressbar_gradient_color1 = 2130969859;

    public static int progressbar_gradient_color2 = 2130969860;

    public static int progressbar_height = 2130969861;

    public static int progressbar_isGradient = 2130969862;

    public static int progressbar_rounded = 2130969863;

    public static int progressbar_width = 2130969864;

    public static int radius = 2130969876;

    public static int ringBgColor = 2130969896;

    public static int ringColor = 2130969897;

    public static int roundColor = 2130969901;

    public static int roundProgressColor = 2130969903;

    public static int roundWidth = 2130969904;

    public static int show_film = 2130969981;

    public static int start_angle = 2130970089;

    public static int strokeWidth = 2130970106;

    public static int style = 2130970110;

    public static int sweep_angle = 2130970126;

    public static int textColor = 2130970208;

    public static int textIsDisplayable = 2130970221;

    public static int textSize = 2130970227;

    public static int timeoutView = 2130970257;

    public static int use_type = 2130970357;
  }

  public static final class color {
    private color() {}

    public static int activity_bg = 2131099682;

    public static int answer_name = 2131099687;

    public static int answer_name_bg = 2131099688;

    public static int answer_sheet_blue = 2131099689;

    public static int answer_sheet_gray = 2131099690;

    public static int answer_sheet_green = 2131099691;

    public static int answer_sheet_red = 2131099692;

    public static int answer_sheet_white = 2131099693;

    public static int answer_type = 2131099694;

    public static int black = 2131099829;

    public static int black4 = 2131099830;

    public static int black6 = 2131099831;

    public static int blue = 2131099833;

    public static int blue_light = 2131099834;

    public static int blue_press = 2131099835;

    public static int brow = 2131099842;

    public static int colorAccent = 2131099853;

    public static int colorPrimary = 2131099854;

    public static int colorPrimaryDark = 2131099855;

    public static int course_bg = 2131099874;

    public static int course_bg1 = 2131099875;

    public static int course_bg2 = 2131099876;

    public static int course_bg3 = 2131099877;

    public static int course_data_bg = 2131099878;

    public static int course_favorites = 2131099879;

    public static int course_favorites1 = 2131099880;

    public static int course_label = 2131099881;

    public static int course_label1 = 2131099882;

    public static int course_label2 = 2131099883;

    public static int course_label3 = 2131099884;

    public static int course_label4 = 2131099885;

    public static int course_label5 = 2131099886;

    public static int course_statistical_learning_bg_audio = 2131099887;

    public static int course_statistical_learning_bg_audio_light = 2131099888;

    public static int course_statistical_learning_bg_exam = 2131099889;

    public static int course_statistical_learning_bg_exam_light = 2131099890;

    public static int course_statistical_learning_bg_exercise = 2131099891;

    public static int course_statistical_learning_bg_exercise_light = 2131099892;

    public static int course_statistical_learning_bg_formation = 2131099893;

    public static int course_statistical_learning_bg_formation_light = 2131099894;

    public static int course_statistical_learning_bg_live = 2131099895;

    public static int course_statistical_learning_bg_live_light = 2131099896;

    public static int course_statistical_learning_bg_video = 2131099897;

    public static int course_statistical_learning_bg_video_light = 2131099898;

    public static int course_wrong_book = 2131099899;

    public static int course_wrong_book1 = 2131099900;

    public static int dark_green = 2131099901;

    public static int empty_img_bg = 2131099953;

    public static int gold = 2131100027;

    public static int gray = 2131100028;

    public static int gray_888 = 2131100029;

    public static int gray_999 = 2131100030;

    public static int gray_aaa = 2131100031;

    public static int gray_bbb = 2131100032;

    public static int gray_ccc = 2131100033;

    public static int gray_ddd = 2131100034;

    public static int gray_eee = 2131100035;

    public static int gray_fff = 2131100036;

    public static int green = 2131100037;

    public static int home_customer_bg = 2131100043;

    public static int home_teacher = 2131100046;

    public static int home_teacher1 = 2131100047;

    public static int home_teacher2 = 2131100048;

    public static int home_teacher3 = 2131100049;

    public static int home_teacher4 = 2131100050;

    public static int home_teacher5 = 2131100051;

    public static int live_bg1 = 2131100074;

    public static int live_bg2 = 2131100075;

    public static int orange = 2131100750;

    public static int orange_light = 2131100751;

    public static int orange_light1 = 2131100752;

    public static int orange_light2 = 2131100753;

    public static int orange_light3 = 2131100754;

    public static int orange_light4 = 2131100755;

    public static int pink = 2131100775;

    public static int pink20 = 2131100776;

    public static int pink65 = 2131100777;

    public static int problem_selected = 2131100787;

    public static int problem_unselected = 2131100788;

    public static int purple = 2131100832;

    public static int red = 2131100836;

    public static int segmentation = 2131100846;

    public static int segmentation1 = 2131100847;

    public static int segmentation2 = 2131100848;

    public static int segmentation3 = 2131100849;

    public static int segmentation4 = 2131100850;

    public static int selector_color_gray_orange = 2131100851;

    public static int selector_color_gray_white = 2131100852;

    public static int special1 = 2131100854;

    public static int special2 = 2131100855;

    public static int special3 = 2131100856;

    public static int special4 = 2131100857;

    public static int subtitles = 2131100859;

    public static int text_teacher1 = 2131100869;

    public static int text_teacher2 = 2131100870;

    public static int text_teacher3 = 2131100871;

    public static int text_teacher4 = 2131100872;

    public static int text_teacher5 = 2131100873;

    public static int translucent = 2131100878;

    public static int translucent_guide = 2131100879;

    public static int transparent = 2131100880;

    public static int white = 2131100883;

    public static int white2 = 2131100884;

    public static int white3 = 2131100885;

    public static int white5 = 2131100886;

    public static int white6 = 2131100887;

    public static int white7 = 2131100888;

    public static int white_99 = 2131100889;

    public static int white_cf9 = 2131100890;

    public static int white_press = 2131100891;
  }

  public static final class drawable {
    private drawable() {}

    public static int anim_live = 2131230887;

    public static int anim_play = 2131230889;

    public static int bj_player_ic_download1 = 2131231143;

    public static int bj_player_ic_download2 = 2131231144;

    public static int bj_player_ic_question1 = 2131231145;

    public static int bj_player_ic_question2 = 2131231146;

    public static int drawable = 2131231570;

    public static int ic_launcher = 2131231606;

    public static int icon_activity_bg = 2131231638;

    public static int icon_answer_hide = 2131231639;

    public static int icon_answer_sheet = 2131231640;

    public static int icon_app_update = 2131231641;

    public static int icon_arrows_bottom_gray_999 = 2131231642;

    public static int icon_arrows_bottom_orange = 2131231643;

    public static int icon_arrows_left = 2131231644;

    public static int icon_arrows_left_gray_999 = 2131231645;

    public static int icon_arrows_left_orange = 2131231646;

    public static int icon_arrows_right = 2131231647;

    public static int icon_arrows_right_gray_999 = 2131231648;

    public static int icon_arrows_right_orange = 2131231649;

    public static int icon_arrows_top_gray_999 = 2131231650;

    public static int icon_arrows_top_orange = 2131231651;

    public static int icon_back_black = 2131231652;

    public static int icon_back_white = 2131231653;

    public static int icon_base_exercise_key_type = 2131231654;

    public static int icon_base_exercise_key_type_bg = 2131231655;

    public static int icon_batch_download = 2131231656;

    public static int icon_bottom_course_default = 2131231657;

    public static int icon_bottom_course_pressed = 2131231658;

    public static int icon_bottom_home_default = 2131231659;

    public static int icon_bottom_home_pressed = 2131231660;

    public static int icon_bottom_live_default = 2131231661;

    public static int icon_bottom_live_pressed = 2131231662;

    public static int icon_bottom_me_default = 2131231663;

    public static int icon_bottom_me_pressed = 2131231664;

    public static int icon_calendar_search = 2131231665;

    public static int icon_close_notification = 2131231668;

    public static int icon_closed = 2131231669;

    public static int icon_closed_gray = 2131231670;

    public static int icon_closed_white = 2131231671;

    public static int icon_collect_bg = 2131231672;

    public static int icon_collect_icon1 = 2131231673;

    public static int icon_collect_icon2 = 2131231674;

    public static int icon_collection_selected = 2131231675;

    public static int icon_collection_unselected = 2131231676;

    public static int icon_course_ai1 = 2131231677;

    public static int icon_course_ai2 = 2131231678;

    public static int icon_course_ai_bg = 2131231679;

    public static int icon_course_answer = 2131231680;

    public static int icon_course_card_notice = 2131231681;

    public static int icon_course_choose_black = 2131231682;

    public static int icon_course_click_close = 2131231683;

    public static int icon_course_cover = 2131231684;

    public static int icon_course_daily_exercise = 2131231685;

    public static int icon_course_daily_exercise_empty = 2131231686;

    public static int icon_course_delete = 2131231687;

    public static int icon_course_delete_black = 2131231688;

    public static int icon_course_details = 2131231689;

    public static int icon_course_emigrated_activity_rules = 2131231690;

    public static int icon_course_emigrated_answer = 2131231691;

    public static int icon_course_emigrated_answer_bg = 2131231692;

    public static int icon_course_emigrated_answer_gz = 2131231693;

    public static int icon_course_emigrated_answer_list1 = 2131231694;

    public static int icon_course_emigrated_answer_list2 = 2131231695;

    public static int icon_course_emigrated_answer_ranking_text = 2131231696;

    public static int icon_course_emigrated_answer_ranking_time = 2131231697;

    public static int icon_course_emigrated_answer_text = 2131231698;

    public static int icon_course_emigrated_exer_list_1 = 2131231699;

    public static int icon_course_emigrated_exer_list_2 = 2131231700;

    public static int icon_course_emigrated_exer_list_3 = 2131231701;

    public static int icon_course_emigrated_exer_list_4 = 2131231702;

    public static int icon_course_emigrated_exer_list_bg = 2131231703;

    public static int icon_course_emigrated_failure = 2131231704;

    public static int icon_course_emigrated_ranking_bg = 2131231705;

    public static int icon_course_emigrated_ranking_one = 2131231706;

    public static int icon_course_emigrated_ranking_three = 2131231707;

    public static int icon_course_emigrated_ranking_two = 2131231708;

    public static int icon_course_emigrated_succeed = 2131231709;

    public static int icon_course_exercise1 = 2131231710;

    public static int icon_course_exercise2 = 2131231711;

    public static int icon_course_exercise3 = 2131231712;

    public static int icon_course_exercise4 = 2131231713;

    public static int icon_course_exercise_ai1 = 2131231714;

    public static int icon_course_exercise_ai2 = 2131231715;

    public static int icon_course_exercise_correct = 2131231716;

    public static int icon_course_exercise_countdown = 2131231717;

    public static int icon_course_exercise_error = 2131231718;

    public static int icon_course_exercise_left = 2131231719;

    public static int icon_course_exercise_marked = 2131231720;

    public static int icon_course_exercise_material1 = 2131231721;

    public static int icon_course_exercise_material2 = 2131231722;

    public static int icon_course_exercise_not_marked = 2131231723;

    public static int icon_course_exercise_parsing = 2131231724;

    public static int icon_course_exercise_result_bg = 2131231725;

    public static int icon_course_exercise_result_progress_bg = 2131231726;

    public static int icon_course_exercise_right = 2131231727;

    public static int icon_course_favorites = 2131231728;

    public static int icon_course_full_screen = 2131231729;

    public static int icon_course_last = 2131231730;

    public static int icon_course_last_lean = 2131231731;

    public static int icon_course_learn_progress = 2131231732;

    public static int icon_course_material = 2131231733;

    public static int icon_course_material_doc = 2131231734;

    public static int icon_course_material_jpg = 2131231735;

    public static int icon_course_material_other = 2131231736;

    public static int icon_course_material_pdf = 2131231737;

    public static int icon_course_material_png = 2131231738;

    public static int icon_course_material_ppt = 2131231739;

    public static int icon_course_material_ppt_ai = 2131231740;

    public static int icon_course_material_ps = 2131231741;

    public static int icon_course_material_rar = 2131231742;

    public static int icon_course_material_txt = 2131231743;

    public static int icon_course_material_xlsx = 2131231744;

    public static int icon_course_material_zip = 2131231745;

    public static int icon_course_mock_details = 2131231746;

    public static int icon_course_mock_exam_details = 2131231747;

    public static int icon_course_mock_exam_topic = 2131231748;

    public static int icon_course_notice = 2131231749;

    public static int icon_course_play_1 = 2131231750;

    public static int icon_course_play_2 = 2131231751;

    public static int icon_course_product = 2131231752;

    public static int icon_course_product_overdue = 2131231753;

    public static int icon_course_product_progress = 2131231754;

    public static int icon_course_purchased_bg = 2131231755;

    public static int icon_course_purchased_icon = 2131231756;

    public static int icon_course_run = 2131231757;

    public static int icon_course_secret_training = 2131231758;

    public static int icon_course_secret_training_bg = 2131231759;

    public static int icon_course_set = 2131231760;

    public static int icon_course_special_answer = 2131231761;

    public static int icon_course_special_audio = 2131231762;

    public static int icon_course_special_c = 2131231763;

    public static int icon_course_special_cache = 2131231764;

    public static int icon_course_special_data = 2131231765;

    public static int icon_course_special_directory = 2131231766;

    public static int icon_course_special_examination = 2131231767;

    public static int icon_course_special_exercise = 2131231768;

    public static int icon_course_special_go = 2131231769;

    public static int icon_course_special_handout = 2131231770;

    public static int icon_course_special_homework = 2131231771;

    public static int icon_course_special_icon = 2131231772;

    public static int icon_course_special_live = 2131231773;

    public static int icon_course_special_shouqi = 2131231774;

    public static int icon_course_special_shouqi2 = 2131231775;

    public static int icon_course_special_video = 2131231776;

    public static int icon_course_special_x = 2131231777;

    public static int icon_course_special_zhankai = 2131231778;

    public static int icon_course_special_zhankai2 = 2131231779;

    public static int icon_course_star_gray = 2131231780;

    public static int icon_course_star_yellow = 2131231781;

    public static int icon_course_teacher_details = 2131231782;

    public static int icon_course_teacher_time = 2131231783;

    public static int icon_course_wrong1 = 2131231784;

    public static int icon_course_wrong2 = 2131231785;

    public static int icon_course_wrong3 = 2131231786;

    public static int icon_course_wrong4 = 2131231787;

    public static int icon_course_wrong5 = 2131231788;

    public static int icon_course_wrong6 = 2131231789;

    public static int icon_course_wrong7 = 2131231790;

    public static int icon_course_wrong_book = 2131231791;

    public static int icon_download_live_back = 2131231792;

    public static int icon_download_manager_pause = 2131231793;

    public static int icon_empty_list = 2131231794;

    public static int icon_empty_list1 = 2131231795;

    public static int icon_empty_list10 = 2131231796;

    public static int icon_empty_list11 = 2131231797;

    public static int icon_empty_list12 = 2131231798;

    public static int icon_empty_list13 = 2131231799;

    public static int icon_empty_list14 = 2131231800;

    public static int icon_empty_list15 = 2131231801;

    public static int icon_empty_list16 = 2131231802;

    public static int icon_empty_list17 = 2131231803;

    public static int icon_empty_list2 = 2131231804;

    public static int icon_empty_list3 = 2131231805;

    public static int icon_empty_list4 = 2131231806;

    public static int icon_empty_list5 = 2131231807;

    public static int icon_empty_list6 = 2131231808;

    public static int icon_empty_list7 = 2131231809;

    public static int icon_empty_list8 = 2131231810;

    public static int icon_empty_list9 = 2131231811;

    public static int icon_home_coupons_bg1 = 2131231816;

    public static int icon_home_coupons_bg2 = 2131231817;

    public static int icon_home_coupons_bg3 = 2131231818;

    public static int icon_home_coupons_bg4 = 2131231819;

    public static int icon_home_coupons_item1 = 2131231820;

    public static int icon_home_coupons_item2 = 2131231821;

    public static int icon_home_customer_phone = 2131231822;

    public static int icon_home_customer_qq = 2131231823;

    public static int icon_home_customer_qy = 2131231824;

    public static int icon_home_customer_wx = 2131231825;

    public static int icon_home_fz = 2131231826;

    public static int icon_home_goods_tag = 2131231827;

    public static int icon_home_live_1 = 2131231828;

    public static int icon_home_live_2 = 2131231829;

    public static int icon_home_live_status1 = 2131231830;

    public static int icon_home_live_status2 = 2131231831;

    public static int icon_home_live_status3 = 2131231832;

    public static int icon_home_live_status4 = 2131231833;

    public static int icon_home_live_status5 = 2131231834;

    public static int icon_home_more = 2131231835;

    public static int icon_home_more_bg = 2131231836;

    public static int icon_home_more_course = 2131231837;

    public static int icon_home_more_feedback = 2131231838;

    public static int icon_home_more_question = 2131231839;

    public static int icon_home_search = 2131231840;

    public static int icon_live_all_bg1 = 2131231841;

    public static int icon_live_all_bg2 = 2131231842;

    public static int icon_live_choose = 2131231843;

    public static int icon_live_details_1 = 2131231844;

    public static int icon_live_details_2 = 2131231845;

    public static int icon_live_details_3 = 2131231846;

    public static int icon_live_details_4 = 2131231847;

    public static int icon_live_details_consult = 2131231848;

    public static int icon_live_filter = 2131231849;

    public static int icon_live_label1 = 2131231850;

    public static int icon_live_label2 = 2131231851;

    public static int icon_live_label3 = 2131231852;

    public static int icon_live_label4 = 2131231853;

    public static int icon_live_label5 = 2131231854;

    public static int icon_live_label6 = 2131231855;

    public static int icon_live_label7 = 2131231856;

    public static int icon_live_my_bg1 = 2131231857;

    public static int icon_live_my_bg2 = 2131231858;

    public static int icon_live_my_bg3 = 2131231859;

    public static int icon_live_pic = 2131231860;

    public static int icon_live_screening = 2131231861;

    public static int icon_live_search = 2131231862;

    public static int icon_live_search_white = 2131231863;

    public static int icon_live_status1 = 2131231864;

    public static int icon_live_status2 = 2131231865;

    public static int icon_live_teacher = 2131231866;

    public static int icon_loading = 2131231867;

    public static int icon_login_bg = 2131231868;

    public static int icon_login_close = 2131231869;

    public static int icon_login_open = 2131231870;

    public static int icon_mockexam_record = 2131231871;

    public static int icon_move_error_book = 2131231872;

    public static int icon_protocol_checked = 2131231874;

    public static int icon_protocol_checked2 = 2131231875;

    public static int icon_protocol_unchecked = 2131231876;

    public static int icon_question3 = 2131231877;

    public static int icon_question_add_image = 2131231878;

    public static int icon_question_add_image_gray = 2131231879;

    public static int icon_question_add_img = 2131231880;

    public static int icon_question_ai_publish_bg = 2131231881;

    public static int icon_question_icon1 = 2131231882;

    public static int icon_question_icon2 = 2131231883;

    public static int icon_question_list1 = 2131231884;

    public static int icon_question_list2 = 2131231885;

    public static int icon_question_list3 = 2131231886;

    public static int icon_question_list4 = 2131231887;

    public static int icon_question_list5 = 2131231888;

    public static int icon_question_post = 2131231889;

    public static int icon_question_post_gray = 2131231890;

    public static int icon_question_praise_gray = 2131231891;

    public static int icon_question_praise_yellow = 2131231892;

    public static int icon_read = 2131231893;

    public static int icon_small_screen = 2131231894;

    public static int icon_triangle = 2131231895;

    public static int icon_user_add_img = 2131231896;

    public static int icon_user_binding_phone_icon = 2131231897;

    public static int icon_user_cancellation_success = 2131231898;

    public static int icon_user_center_notice = 2131231899;

    public static int icon_user_certification = 2131231900;

    public static int icon_user_certification_failure = 2131231901;

    public static int icon_user_certification_light = 2131231902;

    public static int icon_user_certification_mask = 2131231903;

    public static int icon_user_certification_oneself = 2131231904;

    public static int icon_user_certification_success = 2131231905;

    public static int icon_user_consult_copy = 2131231906;

    public static int icon_user_consult_phone = 2131231907;

    public static int icon_user_consult_qq = 2131231908;

    public static int icon_user_consult_wx = 2131231909;

    public static int icon_user_coupons_item3 = 2131231910;

    public static int icon_user_coupons_item4 = 2131231911;

    public static int icon_user_download_checked = 2131231912;

    public static int icon_user_download_unchecked = 2131231913;

    public static int icon_user_edit_certification = 2131231914;

    public static int icon_user_exam_results_bg = 2131231915;

    public static int icon_user_invite_friends_head = 2131231916;

    public static int icon_user_login_checked = 2131231917;

    public static int icon_user_login_unchecked = 2131231918;

    public static int icon_user_mobile_register = 2131231919;

    public static int icon_user_notice = 2131231920;

    public static int icon_user_pic = 2131231921;

    public static int icon_user_pic_ai = 2131231922;

    public static int icon_user_pic_bg1 = 2131231923;

    public static int icon_user_pic_bg2 = 2131231924;

    public static int icon_user_register_checked = 2131231925;

    public static int icon_user_register_success = 2131231926;

    public static int icon_user_register_unchecked = 2131231927;

    public static int icon_user_unsubscribe_icon = 2131231928;

    public static int icon_user_user_register = 2131231929;

    public static int layer_bg_comment = 2131231943;

    public static int layer_bg_white_activity_bg_50dp = 2131231944;

    public static int layer_bg_white_gray_72dp = 2131231945;

    public static int layer_bg_white_orange = 2131231946;

    public static int layer_bg_white_orange_02dp = 2131231947;

    public static int layer_bg_white_orange_05dp = 2131231948;

    public static int layer_bg_white_orange_30dp = 2131231949;

    public static int layer_bg_white_orange_40dp = 2131231950;

    public static int layer_bg_white_red_02dp = 2131231951;

    public static int layer_bg_white_segmentation_01dp = 2131231952;

    public static int layer_bg_white_segmentation_05dp = 2131231953;

    public static int layer_bg_white_segmentation_28dp = 2131231954;

    public static int layer_bg_white_segmentation_50dp = 2131231955;

    public static int ps_image_placeholder = 2131232129;

    public static int selector_btn_blue = 2131232165;

    public static int selector_btn_white = 2131232167;

    public static int selector_feedback = 2131232169;

    public static int selector_feedback2 = 2131232170;

    public static int selector_filter = 2131232171;

    public static int selector_live = 2131232172;

    public static int selector_password = 2131232173;

    public static int selector_protocol = 2131232178;

    public static int selector_user_download = 2131232183;

    public static int selector_user_feedback = 2131232184;

    public static int selector_user_login = 2131232185;

    public static int selector_user_register = 2131232186;

    public static int shape_activity_bg_02dp = 2131232198;

    public static int shape_activity_bg_05dp = 2131232199;

    public static int shape_activity_bg_05dp_un = 2131232200;

    public static int shape_activity_bg_10dp = 2131232201;

    public static int shape_activity_bg_10dp_on = 2131232202;

    public static int shape_activity_bg_15dp = 2131232203;

    public static int shape_activity_bg_15dp_on = 2131232204;

    public static int shape_activity_bg_15dp_un = 2131232205;

    public static int shape_activity_bg_24dp_un = 2131232206;

    public static int shape_activity_bg_40dp = 2131232207;

    public static int shape_bg_activity_bg_02dp = 2131232209;

    public static int shape_bg_activity_bg_05dp = 2131232210;

    public static int shape_bg_activity_bg_08dp = 2131232211;

    public static int shape_bg_answer_sheet_blue = 2131232212;

    public static int shape_bg_answer_sheet_blue_30dp = 2131232213;

    public static int shape_bg_answer_sheet_gray = 2131232214;

    public static int shape_bg_answer_sheet_gray_30dp = 2131232215;

    public static int shape_bg_answer_sheet_green = 2131232216;

    public static int shape_bg_answer_sheet_green_30dp = 2131232217;

    public static int shape_bg_answer_sheet_orange = 2131232218;

    public static int shape_bg_answer_sheet_orange_30dp = 2131232219;

    public static int shape_bg_answer_sheet_red = 2131232220;

    public static int shape_bg_answer_sheet_red20_10dp = 2131232221;

    public static int shape_bg_answer_sheet_red_10dp = 2131232222;

    public static int shape_bg_answer_sheet_red_30dp = 2131232223;

    public static int shape_bg_answer_sheet_white = 2131232224;

    public static int shape_bg_answer_sheet_white_30dp = 2131232225;

    public static int shape_bg_answer_type_bg_02dp = 2131232226;

    public static int shape_bg_black_10dp = 2131232227;

    public static int shape_bg_blue_05dp = 2131232228;

    public static int shape_bg_choose_course = 2131232229;

    public static int shape_bg_course_exam_result1 = 2131232232;

    public static int shape_bg_course_exam_result2 = 2131232233;

    public static int shape_bg_course_exam_result3 = 2131232234;

    public static int shape_bg_course_exam_result4 = 2131232235;

    public static int shape_bg_exerice_correct = 2131232236;

    public static int shape_bg_exerice_erreo = 2131232237;

    public static int shape_bg_gold_03dp = 2131232238;

    public static int shape_bg_goods = 2131232239;

    public static int shape_bg_gray_02dp = 2131232240;

    public static int shape_bg_gray_05dp = 2131232241;

    public static int shape_bg_gray_10dp = 2131232242;

    public static int shape_bg_gray_28dp = 2131232243;

    public static int shape_bg_gray_ccc_50dp = 2131232244;

    public static int shape_bg_gray_eee_50dp = 2131232245;

    public static int shape_bg_green_03dp = 2131232246;

    public static int shape_bg_green_08dp = 2131232247;

    public static int shape_bg_home_customer_left = 2131232248;

    public static int shape_bg_home_customer_right = 2131232249;

    public static int shape_bg_home_teacher1 = 2131232250;

    public static int shape_bg_home_teacher2 = 2131232251;

    public static int shape_bg_home_teacher3 = 2131232252;

    public static int shape_bg_home_teacher4 = 2131232253;

    public static int shape_bg_home_teacher5 = 2131232254;

    public static int shape_bg_live_bg1 = 2131232255;

    public static int shape_bg_live_bg2 = 2131232256;

    public static int shape_bg_live_bg3 = 2131232257;

    public static int shape_bg_orange5_orange_72dp = 2131232258;

    public static int shape_bg_orange_02dp = 2131232259;

    public static int shape_bg_orange_05dp = 2131232260;

    public static int shape_bg_orange_10dp = 2131232261;

    public static int shape_bg_orange_20dp = 2131232262;

    public static int shape_bg_orange_20dp_on = 2131232263;

    public static int shape_bg_orange_20dp_un = 2131232264;

    public static int shape_bg_orange_28dp = 2131232265;

    public static int shape_bg_orange_40dp = 2131232266;

    public static int shape_bg_orange_40dp_left = 2131232267;

    public static int shape_bg_orange_50dp = 2131232268;

    public static int shape_bg_orange_56dp = 2131232269;

    public static int shape_bg_orange_70dp = 2131232270;

    public static int shape_bg_orange_72dp = 2131232271;

    public static int shape_bg_orange_light1_01dp = 2131232272;

    public static int shape_bg_orange_light1_50dp = 2131232273;

    public static int shape_bg_orange_light2_10dp = 2131232274;

    public static int shape_bg_orange_light2_20dp = 2131232275;

    public static int shape_bg_orange_light3_02dp = 2131232276;

    public static int shape_bg_orange_light3_10dp = 2131232277;

    public static int shape_bg_orange_light_05dp = 2131232278;

    public static int shape_bg_orange_light_08dp = 2131232279;

    public static int shape_bg_orange_light_10dp_on = 2131232280;

    public static int shape_bg_orange_light_72dp = 2131232281;

    public static int shape_bg_orange_right_un = 2131232282;

    public static int shape_bg_pink20_02dp = 2131232283;

    public static int shape_bg_pink65_02dp = 2131232284;

    public static int shape_bg_pink_70dp = 2131232285;

    public static int shape_bg_problem_selected = 2131232286;

    public static int shape_bg_problem_unselected = 2131232287;

    public static int shape_bg_read_02dp = 2131232288;

    public static int shape_bg_red_40dp = 2131232289;

    public static int shape_bg_red_light = 2131232290;

    public static int shape_bg_search_choose = 2131232291;

    public static int shape_bg_search_live = 2131232292;

    public static int shape_bg_segmentation3_20dp = 2131232293;

    public static int shape_bg_segmentation_05dp = 2131232294;

    public static int shape_bg_segmentation_10dp = 2131232295;

    public static int shape_bg_statistical_learning_audio = 2131232296;

    public static int shape_bg_statistical_learning_exam = 2131232297;

    public static int shape_bg_statistical_learning_exercise = 2131232298;

    public static int shape_bg_statistical_learning_formation = 2131232299;

    public static int shape_bg_statistical_learning_live = 2131232300;

    public static int shape_bg_statistical_learning_video = 2131232301;

    public static int shape_bg_teacher_goods = 2131232302;

    public static int shape_bg_translucent_10dp = 2131232303;

    public static int shape_bg_translucent_42dp = 2131232304;

    public static int shape_bg_user_exam1 = 2131232305;

    public static int shape_bg_user_exam2 = 2131232306;

    public static int shape_bg_user_exam3 = 2131232307;

    public static int shape_bg_user_exam4 = 2131232308;

    public static int shape_bg_white02_02dp = 2131232309;

    public static int shape_bg_white02_05dp = 2131232310;

    public static int shape_bg_white9_10dp = 2131232311;

    public static int shape_bg_white_05dp = 2131232312;

    public static int shape_bg_white_05dp_on = 2131232313;

    public static int shape_bg_white_05dp_un = 2131232314;

    public static int shape_bg_white_07dp = 2131232315;

    public static int shape_bg_white_08dp = 2131232316;

    public static int shape_bg_white_100dp = 2131232317;

    public static int shape_bg_white_10dp = 2131232318;

    public static int shape_bg_white_10dp_on = 2131232319;

    public static int shape_bg_white_10dp_un = 2131232320;

    public static int shape_bg_white_15dp = 2131232321;

    public static int shape_bg_white_15dp_on = 2131232322;

    public static int shape_bg_white_15dp_un = 2131232323;

    public static int shape_bg_white_30dp = 2131232324;

    public static int shape_bg_white_40dp = 2131232325;

    public static int shape_bg_white_gray_10dp = 2131232326;

    public static int shape_bg_white_gray_72dp = 2131232327;

    public static int shape_bg_white_gray_ddd_02dp = 2131232328;

    public static int shape_bg_white_orange_02dp = 2131232329;

    public static int shape_bg_white_orange_10dp = 2131232330;

    public static int shape_bg_white_orange_20dp = 2131232331;

    public static int shape_bg_white_orange_70dp = 2131232332;

    public static int shape_bg_white_red_02dp = 2131232333;

    public static int shape_bg_white_red_40dp = 2131232334;

    public static int shape_bg_white_white_40dp = 2131232335;

    public static int shape_bg_wrong1_10dp = 2131232336;

    public static int shape_bg_wrong2_10dp = 2131232337;

    public static int shape_bg_wrong3_10dp = 2131232338;

    public static int shape_bg_wrong4_10dp = 2131232339;

    public static int shape_course_special_bg = 2131232347;

    public static int shape_dotted_line = 2131232348;

    public static int shape_dotted_line_course = 2131232349;

    public static int shape_empty_img_bg = 2131232350;

    public static int shape_gradient_bg1 = 2131232351;

    public static int shape_gradient_bg2 = 2131232352;

    public static int shape_gradient_bg3 = 2131232353;

    public static int shape_gradient_bg4 = 2131232354;

    public static int shape_gradient_bg_exam = 2131232355;

    public static int shape_gradient_bg_learning = 2131232356;

    public static int shape_gradient_bg_question = 2131232357;

    public static int shape_gradient_button1 = 2131232358;

    public static int shape_gradient_button2 = 2131232359;

    public static int shape_gradient_coupons_bg1 = 2131232360;

    public static int shape_gradient_coupons_bg2 = 2131232361;

    public static int shape_gradient_coupons_bg3 = 2131232362;

    public static int shape_gradient_coupons_bg4 = 2131232363;

    public static int shape_gradient_coupons_bg5 = 2131232364;

    public static int shape_gradient_live = 2131232365;

    public static int shape_gradient_live_bg = 2131232366;

    public static int shape_gradient_live_home_bg = 2131232367;

    public static int shape_gradient_live_home_time = 2131232368;

    public static int shape_gradient_question = 2131232369;

    public static int shape_gradient_teacher_details = 2131232370;

    public static int shape_gradient_teacher_goods = 2131232371;

    public static int shape_gradient_teacher_list2 = 2131232372;
  }

  public static final class id {
    private id() {}

    public static int FILL = 2131296270;

    public static int STROKE = 2131296288;

    public static int activity_cloud_video_container = 2131296356;

    public static int activity_dialog_question_tool = 2131296357;

    public static int album_empty_view = 2131296395;

    public static int attach_button = 2131296426;

    public static int banner = 2131296440;

    public static int bar_view = 2131296444;

    public static int bjy_video_view = 2131296773;

    public static int bottom = 2131296798;

    public static int btn_a = 2131296814;

    public static int btn_b = 2131296815;

    public static int btn_c = 2131296816;

    public static int btn_d = 2131296819;

    public static int btn_e = 2131296823;

    public static int btn_f = 2131296824;

    public static int btn_g = 2131296825;

    public static int btn_h = 2131296826;

    public static int btn_login = 2131296827;

    public static int calendar_layout = 2131296841;

    public static int calendar_view = 2131296842;

    public static int cb_download = 2131296851;

    public static int cb_new_password = 2131296852;

    public static int cb_number1 = 2131296853;

    public static int cb_number2 = 2131296854;

    public static int cb_number3 = 2131296855;

    public static int cb_number4 = 2131296856;

    public static int cb_number5 = 2131296857;

    public static int cb_number6 = 2131296858;

    public static int cb_old_password = 2131296859;

    public static int cb_old_password_visible = 2131296860;

    public static int cb_password_visible = 2131296862;

    public static int cb_protocol = 2131296863;

    public static int cb_pwd_visible = 2131296864;

    public static int cb_very_password_visible = 2131296865;

    public static int chart_view = 2131296875;

    public static int check_network_tip = 2131296893;

    public static int chronometer = 2131296897;

    public static int civ_head = 2131296917;

    public static int civ_user_pic = 2131296918;

    public static int common_tab_layout = 2131296940;

    public static int customize_tab = 2131297007;

    public static int day = 2131297012;

    public static int dragBar = 2131297127;

    public static int empty_btn = 2131297150;

    public static int empty_icon_iv = 2131297151;

    public static int empty_sub_tip_tv = 2131297152;

    public static int empty_tip_tv = 2131297153;

    public static int error_layout = 2131297164;

    public static int et_agency_id = 2131297170;

    public static int et_answer = 2131297173;

    public static int et_card_number = 2131297174;

    public static int et_comment = 2131297175;

    public static int et_content = 2131297176;

    public static int et_content_zg = 2131297177;

    public static int et_exchange = 2131297179;

    public static int et_img_code = 2131297180;

    public static int et_name = 2131297182;

    public static int et_new_password = 2131297183;

    public static int et_new_user_name = 2131297184;

    public static int et_old_password = 2131297185;

    public static int et_other = 2131297188;

    public static int et_password = 2131297189;

    public static int et_phone = 2131297190;

    public static int et_supply = 2131297193;

    public static int et_user_name = 2131297194;

    public static int et_user_password = 2131297195;

    public static int et_user_score = 2131297196;

    public static int et_user_verification = 2131297197;

    public static int et_very_code = 2131297198;

    public static int et_very_password = 2131297199;

    public static int et_word_key = 2131297200;

    public static int expand_animation_view = 2131297204;

    public static int fl_pb_chat_content_container = 2131297227;

    public static int fl_pb_container_big = 2131297228;

    public static int fragment_left_menu_announcement = 2131297272;

    public static int fragment_left_menu_download = 2131297273;

    public static int fragment_left_menu_question = 2131297274;

    public static int fragment_left_menu_question_answer = 2131297275;

    public static int frame_layout = 2131297299;

    public static int id_info = 2131297345;

    public static int id_position = 2131297347;

    public static int iv_activity_rules = 2131297465;

    public static int iv_ad_img = 2131297466;

    public static int iv_ad_img_big = 2131297467;

    public static int iv_add_image = 2131297469;

    public static int iv_add_pic = 2131297470;

    public static int iv_ai = 2131297471;

    public static int iv_ai_closed = 2131297472;

    public static int iv_ai_star_1 = 2131297473;

    public static int iv_ai_star_2 = 2131297474;

    public static int iv_ai_star_3 = 2131297475;

    public static int iv_ai_star_4 = 2131297476;

    public static int iv_ai_star_5 = 2131297477;

    public static int iv_ai_title_close = 2131297478;

    public static int iv_all_live = 2131297479;

    public static int iv_answer_sheet_marked = 2131297480;

    public static int iv_back = 2131297482;

    public static int iv_background_img = 2131297483;

    public static int iv_banner = 2131297484;

    public static int iv_certification = 2131297487;

    public static int iv_checkpoint1 = 2131297492;

    public static int iv_checkpoint10 = 2131297493;

    public static int iv_checkpoint11 = 2131297494;

    public static int iv_checkpoint12 = 2131297495;

    public static int iv_checkpoint13 = 2131297496;

    public static int iv_checkpoint14 = 2131297497;

    public static int iv_checkpoint15 = 2131297498;

    public static int iv_checkpoint2 = 2131297499;

    public static int iv_checkpoint3 = 2131297500;

    public static int iv_checkpoint4 = 2131297501;

    public static int iv_checkpoint5 = 2131297502;

    public static int iv_checkpoint6 = 2131297503;

    public static int iv_checkpoint7 = 2131297504;

    public static int iv_checkpoint8 = 2131297505;

    public static int iv_checkpoint9 = 2131297506;

    public static int iv_code = 2131297508;

    public static int iv_collect = 2131297509;

    public static int iv_collection = 2131297510;

    public static int iv_collection_practice = 2131297511;

    public static int iv_context_img = 2131297515;

    public static int iv_copy = 2131297516;

    public static int iv_cover_pic = 2131297517;

    public static int iv_cover_url = 2131297518;

    public static int iv_edit = 2131297522;

    public static int iv_emigrated_gz = 2131297523;

    public static int iv_emigrated_state = 2131297524;

    public static int iv_exam_img = 2131297525;

    public static int iv_exercise_marked = 2131297526;

    public static int iv_filter = 2131297527;

    public static int iv_fold = 2131297528;

    public static int iv_full_screen = 2131297529;

    public static int iv_go = 2131297530;

    public static int iv_handout = 2131297533;

    public static int iv_head = 2131297534;

    public static int iv_head1 = 2131297535;

    public static int iv_head2 = 2131297536;

    public static int iv_head3 = 2131297537;

    public static int iv_icon = 2131297538;

    public static int iv_if_subscription = 2131297539;

    public static int iv_image = 2131297540;

    public static int iv_img = 2131297541;

    public static int iv_img1 = 2131297542;

    public static int iv_img2 = 2131297543;

    public static int iv_img3 = 2131297544;

    public static int iv_indicator1 = 2131297545;

    public static int iv_indicator2 = 2131297546;

    public static int iv_indicator3 = 2131297547;

    public static int iv_intro = 2131297548;

    public static int iv_large = 2131297551;

    public static int iv_last_close = 2131297552;

    public static int iv_last_lean = 2131297553;

    public static int iv_left_page = 2131297554;

    public static int iv_live_status = 2131297555;

    public static int iv_logo = 2131297556;

    public static int iv_look_answer = 2131297557;

    public static int iv_material = 2131297558;

    public static int iv_menu_item = 2131297559;

    public static int iv_more = 2131297560;

    public static int iv_my_live = 2131297561;

    public static int iv_news_image = 2131297562;

    public static int iv_no = 2131297563;

    public static int iv_notice = 2131297564;

    public static int iv_on_page = 2131297565;

    public static int iv_pause = 2131297568;

    public static int iv_pb_chat_switch = 2131297569;

    public static int iv_pic1 = 2131297571;

    public static int iv_pic2 = 2131297572;

    public static int iv_pic3 = 2131297573;

    public static int iv_play = 2131297574;

    public static int iv_praise = 2131297580;

    public static int iv_product_overdue = 2131297582;

    public static int iv_q_pic1 = 2131297583;

    public static int iv_q_pic2 = 2131297584;

    public static int iv_q_pic3 = 2131297585;

    public static int iv_qr_code = 2131297586;

    public static int iv_question_post = 2131297587;

    public static int iv_quick = 2131297588;

    public static int iv_right1 = 2131297595;

    public static int iv_right2 = 2131297596;

    public static int iv_right_page = 2131297597;

    public static int iv_search = 2131297598;

    public static int iv_shut_down = 2131297601;

    public static int iv_small_screen = 2131297602;

    public static int iv_src = 2131297607;

    public static int iv_star_1 = 2131297608;

    public static int iv_star_2 = 2131297609;

    public static int iv_star_3 = 2131297610;

    public static int iv_star_4 = 2131297611;

    public static int iv_star_5 = 2131297612;

    public static int iv_status = 2131297614;

    public static int iv_stu_question = 2131297615;

    public static int iv_student_image = 2131297616;

    public static int iv_student_pic1 = 2131297617;

    public static int iv_student_pic2 = 2131297618;

    public static int iv_student_pic3 = 2131297619;

    public static int iv_subtitle = 2131297621;

    public static int iv_subtitle_empty = 2131297622;

    public static int iv_subtitle_setting = 2131297623;

    public static int iv_succeed = 2131297624;

    public static int iv_tab_icon = 2131297625;

    public static int iv_tag1 = 2131297626;

    public static int iv_tag2 = 2131297627;

    public static int iv_teacher = 2131297628;

    public static int iv_teacher_head = 2131297629;

    public static int iv_teacher_image = 2131297630;

    public static int iv_teacher_img = 2131297631;

    public static int iv_teacher_pic1 = 2131297632;

    public static int iv_teacher_pic2 = 2131297633;

    public static int iv_teacher_pic3 = 2131297634;

    public static int iv_text_img = 2131297635;

    public static int iv_time = 2131297636;

    public static int iv_type = 2131297638;

    public static int iv_un_page = 2131297639;

    public static int iv_user_head = 2131297640;

    public static int iv_user_pic = 2131297641;

    public static int iv_user_pic_bg = 2131297642;

    public static int iv_verify = 2131297643;

    public static int iv_welcome = 2131297644;

    public static int iv_wx = 2131297646;

    public static int left = 2131297665;

    public static int listview_error_pic = 2131297683;

    public static int ll = 2131297731;

    public static int ll_a = 2131297734;

    public static int ll_about = 2131297735;

    public static int ll_ad = 2131297736;

    public static int ll_ad_img = 2131297737;

    public static int ll_ai = 2131297739;

    public static int ll_ai_title = 2131297740;

    public static int ll_all_wrong = 2131297741;

    public static int ll_analyze = 2131297742;

    public static int ll_annotation = 2131297743;

    public static int ll_answer = 2131297744;

    public static int ll_answer_prompt = 2131297746;

    public static int ll_answer_sheet = 2131297747;

    public static int ll_answer_type = 2131297748;

    public static int ll_audio = 2131297749;

    public static int ll_b = 2131297750;

    public static int ll_bg = 2131297751;

    public static int ll_brief = 2131297752;

    public static int ll_c = 2131297753;

    public static int ll_cache = 2131297754;

    public static int ll_card_number = 2131297755;

    public static int ll_card_type = 2131297756;

    public static int ll_certification = 2131297757;

    public static int ll_check_update = 2131297758;

    public static int ll_checkpoint1 = 2131297759;

    public static int ll_checkpoint10 = 2131297760;

    public static int ll_checkpoint11 = 2131297761;

    public static int ll_checkpoint12 = 2131297762;

    public static int ll_checkpoint13 = 2131297763;

    public static int ll_checkpoint14 = 2131297764;

    public static int ll_checkpoint15 = 2131297765;

    public static int ll_checkpoint2 = 2131297766;

    public static int ll_checkpoint3 = 2131297767;

    public static int ll_checkpoint4 = 2131297768;

    public static int ll_checkpoint5 = 2131297769;

    public static int ll_checkpoint6 = 2131297770;

    public static int ll_checkpoint7 = 2131297771;

    public static int ll_checkpoint8 = 2131297772;

    public static int ll_checkpoint9 = 2131297773;

    public static int ll_collect = 2131297774;

    public static int ll_collection_practice = 2131297775;

    public static int ll_collection_video = 2131297776;

    public static int ll_complete = 2131297777;

    public static int ll_completion_rate = 2131297778;

    public static int ll_constraint_prompt = 2131297779;

    public static int ll_content = 2131297781;

    public static int ll_correct = 2131297782;

    public static int ll_correct_num = 2131297783;

    public static int ll_course = 2131297784;

    public static int ll_d = 2131297785;

    public static int ll_delete = 2131297786;

    public static int ll_e = 2131297787;

    public static int ll_editor = 2131297788;

    public static int ll_email = 2131297789;

    public static int ll_empty = 2131297790;

    public static int ll_error = 2131297791;

    public static int ll_error_num = 2131297792;

    public static int ll_et_student = 2131297793;

    public static int ll_et_teacher = 2131297794;

    public static int ll_exam = 2131297795;

    public static int ll_exam_time = 2131297796;

    public static int ll_exercise = 2131297797;

    public static int ll_exercise_answer1 = 2131297798;

    public static int ll_exercise_answer2 = 2131297799;

    public static int ll_exercise_answer2_exam = 2131297800;

    public static int ll_exercise_answer3 = 2131297801;

    public static int ll_exercise_marked = 2131297802;

    public static int ll_exercise_page1 = 2131297803;

    public static int ll_exercise_page2 = 2131297804;

    public static int ll_exercise_page3 = 2131297805;

    public static int ll_exercise_page4 = 2131297806;

    public static int ll_f = 2131297807;

    public static int ll_feedback = 2131297808;

    public static int ll_fold = 2131297809;

    public static int ll_follow = 2131297810;

    public static int ll_g = 2131297812;

    public static int ll_h = 2131297814;

    public static int ll_handout = 2131297815;

    public static int ll_has_done = 2131297816;

    public static int ll_head = 2131297817;

    public static int ll_head_more = 2131297818;

    public static int ll_head_title = 2131297819;

    public static int ll_home_module = 2131297820;

    public static int ll_homework = 2131297821;

    public static int ll_icon = 2131297822;

    public static int ll_icp = 2131297823;

    public static int ll_information = 2131297824;

    public static int ll_intro = 2131297825;

    public static int ll_is_ai = 2131297826;

    public static int ll_iv_status = 2131297828;

    public static int ll_key_type = 2131297831;

    public static int ll_last_time_learning = 2131297832;

    public static int ll_left = 2131297833;

    public static int ll_level1 = 2131297834;

    public static int ll_level2 = 2131297835;

    public static int ll_level3 = 2131297836;

    public static int ll_live = 2131297837;

    public static int ll_live_back = 2131297838;

    public static int ll_login_bg = 2131297839;

    public static int ll_look_answer = 2131297840;

    public static int ll_menu = 2131297841;

    public static int ll_mobile = 2131297842;

    public static int ll_mobile_register = 2131297843;

    public static int ll_modify_password = 2131297844;

    public static int ll_modify_phone = 2131297845;

    public static int ll_more = 2131297846;

    public static int ll_name = 2131297847;

    public static int ll_news = 2131297848;

    public static int ll_next = 2131297849;

    public static int ll_nick_name = 2131297850;

    public static int ll_not_buy = 2131297851;

    public static int ll_not_buy_top = 2131297852;

    public static int ll_not_done = 2131297853;

    public static int ll_not_exercise = 2131297854;

    public static int ll_not_score = 2131297855;

    public static int ll_old_password = 2131297856;

    public static int ll_phone = 2131297858;

    public static int ll_pic = 2131297859;

    public static int ll_privacy_policy = 2131297864;

    public static int ll_product = 2131297865;

    public static int ll_province = 2131297866;

    public static int ll_q_pic = 2131297867;

    public static int ll_qq = 2131297868;

    public static int ll_question = 2131297869;

    public static int ll_ranking1 = 2131297870;

    public static int ll_ranking2 = 2131297871;

    public static int ll_ranking3 = 2131297872;

    public static int ll_rating1 = 2131297874;

    public static int ll_rating2 = 2131297875;

    public static int ll_reload = 2131297877;

    public static int ll_remaining = 2131297878;

    public static int ll_replay = 2131297879;

    public static int ll_result = 2131297881;

    public static int ll_result_objective = 2131297883;

    public static int ll_result_subjective = 2131297884;

    public static int ll_result_supply = 2131297885;

    public static int ll_right = 2131297886;

    public static int ll_run = 2131297887;

    public static int ll_search_history = 2131297888;

    public static int ll_sex = 2131297889;

    public static int ll_special = 2131297891;

    public static int ll_stars = 2131297892;

    public static int ll_student = 2131297893;

    public static int ll_student_content = 2131297894;

    public static int ll_student_pic = 2131297895;

    public static int ll_subtitle = 2131297896;

    public static int ll_subtitle_empty = 2131297897;

    public static int ll_subtitle_setting = 2131297898;

    public static int ll_teacher = 2131297901;

    public static int ll_teacher_content = 2131297902;

    public static int ll_teacher_evaluation = 2131297903;

    public static int ll_teacher_pic = 2131297904;

    public static int ll_teacher_score = 2131297905;

    public static int ll_title_bar = 2131297906;

    public static int ll_unsubscribe = 2131297907;

    public static int ll_update = 2131297908;

    public static int ll_user_agreement = 2131297909;

    public static int ll_user_name = 2131297911;

    public static int ll_user_register = 2131297912;

    public static int ll_user_verification = 2131297913;

    public static int ll_value = 2131297914;

    public static int ll_video = 2131297915;

    public static int ll_video_time = 2131297916;

    public static int ll_view = 2131297917;

    public static int ll_web = 2131297918;

    public static int ll_wx = 2131297920;

    public static int llnodata = 2131297921;

    public static int loading = 2131297926;

    public static int loading_error_text = 2131297928;

    public static int loading_iv = 2131297929;

    public static int loading_refreash_btn = 2131297932;

    public static int month = 2131298021;

    public static int pbRoom_root_container = 2131298133;

    public static int pb_bjy_cloud_video_view = 2131298134;

    public static int pb_bjy_gift_container = 2131298135;

    public static int pb_bjy_gift_view = 2131298136;

    public static int pb_bjy_videoview = 2131298137;

    public static int pdf_view = 2131298150;

    public static int progress = 2131298189;

    public static int progress_completion = 2131298191;

    public static int progress_completion_rate = 2131298192;

    public static int progress_correct = 2131298193;

    public static int progress_correct_rate = 2131298194;

    public static int progress_exer = 2131298195;

    public static int progress_ranking = 2131298197;

    public static int progress_score = 2131298198;

    public static int progress_speed = 2131298199;

    public static int progress_update = 2131298200;

    public static int radio_group = 2131298247;

    public static int rb_abnormal = 2131298251;

    public static int rb_advice = 2131298252;

    public static int rb_course = 2131298253;

    public static int rb_live_status1 = 2131298254;

    public static int rb_live_status2 = 2131298255;

    public static int rb_live_status3 = 2131298256;

    public static int rb_live_status4 = 2131298257;

    public static int rb_number1 = 2131298258;

    public static int rb_number10 = 2131298259;

    public static int rb_number2 = 2131298260;

    public static int rb_number3 = 2131298261;

    public static int rb_number4 = 2131298262;

    public static int rb_number5 = 2131298263;

    public static int rb_number6 = 2131298264;

    public static int rb_number7 = 2131298265;

    public static int rb_number8 = 2131298266;

    public static int rb_number_dev = 2131298267;

    public static int rb_number_local = 2131298268;

    public static int rb_number_pre = 2131298269;

    public static int rb_number_produce = 2131298270;

    public static int rb_number_test = 2131298271;

    public static int rb_other = 2131298272;

    public static int recycler_view = 2131298278;

    public static int recycler_view_horizontal = 2131298280;

    public static int recycler_view_image = 2131298281;

    public static int recycler_view_left = 2131298282;

    public static int recycler_view_material = 2131298283;

    public static int recycler_view_menu = 2131298284;

    public static int recycler_view_purchased = 2131298285;

    public static int recycler_view_quick = 2131298286;

    public static int recycler_view_right1 = 2131298287;

    public static int recycler_view_right2 = 2131298288;

    public static int recycler_view_special = 2131298289;

    public static int recycler_view_supply = 2131298290;

    public static int recycler_view_tab = 2131298291;

    public static int recycler_view_tchmaterls = 2131298292;

    public static int recycler_view_teacher = 2131298293;

    public static int recycler_view_vertical = 2131298294;

    public static int rg_live_status = 2131298337;

    public static int rg_number = 2131298338;

    public static int right = 2131298339;

    public static int rl = 2131298351;

    public static int rl_handout = 2131298358;

    public static int rl_pic1 = 2131298363;

    public static int rl_pic2 = 2131298364;

    public static int rl_pic3 = 2131298365;

    public static int rl_status = 2131298369;

    public static int rl_tab = 2131298370;

    public static int rl_user_password = 2131298373;

    public static int rl_video = 2131298374;

    public static int sb_auto_remove = 2131298395;

    public static int sb_auto_show_answer = 2131298396;

    public static int sb_auto_switch_exercise = 2131298397;

    public static int sb_auto_switch_model = 2131298398;

    public static int sb_title_bar = 2131298399;

    public static int scroll_view = 2131298420;

    public static int segmented_control = 2131298437;

    public static int siv_img_bg = 2131298483;

    public static int smart_refresh_layout = 2131298489;

    public static int status_bar = 2131298533;

    public static int sticky_scroll_view = 2131298535;

    public static int switch_iv = 2131298559;

    public static int tag_flow_layout = 2131298574;

    public static int tip_tv = 2131298616;

    public static int top = 2131298637;

    public static int tv_a = 2131298686;

    public static int tv_about = 2131298687;

    public static int tv_academy = 2131298688;

    public static int tv_achievement = 2131298689;

    public static int tv_ad_content = 2131298690;

    public static int tv_ad_tag = 2131298691;

    public static int tv_again_exam = 2131298692;

    public static int tv_again_exercise = 2131298693;

    public static int tv_agree = 2131298694;

    public static int tv_ai_score = 2131298695;

    public static int tv_ai_title = 2131298696;

    public static int tv_all_amount = 2131298697;

    public static int tv_all_categories = 2131298698;

    public static int tv_all_course = 2131298699;

    public static int tv_all_live = 2131298700;

    public static int tv_amount = 2131298701;

    public static int tv_analyze = 2131298702;

    public static int tv_answer = 2131298716;

    public static int tv_answer_type = 2131298718;

    public static int tv_app_name = 2131298719;

    public static int tv_app_version = 2131298720;

    public static int tv_artificial = 2131298721;

    public static int tv_artificial_tab = 2131298722;

    public static int tv_audio = 2131298723;

    public static int tv_audio_count = 2131298724;

    public static int tv_automatic_play = 2131298726;

    public static int tv_b = 2131298727;

    public static int tv_beat_rate = 2131298728;

    public static int tv_belonging_course = 2131298729;

    public static int tv_binding = 2131298730;

    public static int tv_bit = 2131298731;

    public static int tv_boy = 2131298732;

    public static int tv_brief = 2131298733;

    public static int tv_c = 2131298734;

    public static int tv_camera = 2131298735;

    public static int tv_cancel = 2131298736;

    public static int tv_card_number = 2131298737;

    public static int tv_card_type = 2131298738;

    public static int tv_cat_name1 = 2131298739;

    public static int tv_cat_name2 = 2131298740;

    public static int tv_cat_name3 = 2131298741;

    public static int tv_center_title = 2131298742;

    public static int tv_certification = 2131298743;

    public static int tv_chapter_amount = 2131298744;

    public static int tv_city = 2131298746;

    public static int tv_close = 2131298747;

    public static int tv_collection = 2131298748;

    public static int tv_collection_practice = 2131298749;

    public static int tv_complete = 2131298752;

    public static int tv_completion = 2131298753;

    public static int tv_completion_rate = 2131298754;

    public static int tv_completion_rate_text = 2131298755;

    public static int tv_confirm = 2131298757;

    public static int tv_consult = 2131298758;

    public static int tv_content = 2131298759;

    public static int tv_content_name = 2131298760;

    public static int tv_correct_exer_num = 2131298761;

    public static int tv_correct_finish_exer_num = 2131298762;

    public static int tv_correct_num = 2131298763;

    public static int tv_correct_number = 2131298764;

    public static int tv_correct_rate = 2131298765;

    public static int tv_correct_rate1 = 2131298766;

    public static int tv_correct_rate2 = 2131298767;

    public static int tv_correct_rate3 = 2131298768;

    public static int tv_count = 2131298769;

    public static int tv_coupons_explain = 2131298774;

    public static int tv_coupons_name = 2131298775;

    public static int tv_course = 2131298776;

    public static int tv_course_name = 2131298777;

    public static int tv_course_no = 2131298778;

    public static int tv_courses = 2131298779;

    public static int tv_create_date = 2131298780;

    public static int tv_create_time = 2131298781;

    public static int tv_cumulative = 2131298782;

    public static int tv_current = 2131298783;

    public static int tv_current_time = 2131298785;

    public static int tv_customer_name = 2131298786;

    public static int tv_d = 2131298787;

    public static int tv_date = 2131298789;

    public static int tv_day = 2131298790;

    public static int tv_defeat_num = 2131298791;

    public static int tv_degree = 2131298792;

    public static int tv_delete = 2131298793;

    public static int tv_desc = 2131298794;

    public static int tv_determine = 2131298797;

    public static int tv_directory = 2131298800;

    public static int tv_disagree = 2131298801;

    public static int tv_do_right = 2131298803;

    public static int tv_do_sim_exam_count = 2131298804;

    public static int tv_do_sim_exam_num = 2131298805;

    public static int tv_dotted_line = 2131298806;

    public static int tv_download = 2131298808;

    public static int tv_download_size = 2131298809;

    public static int tv_duration = 2131298811;

    public static int tv_duration3 = 2131298812;

    public static int tv_duration_num1 = 2131298813;

    public static int tv_duration_num2 = 2131298814;

    public static int tv_duration_num3 = 2131298815;

    public static int tv_duration_sum = 2131298816;

    public static int tv_e = 2131298817;

    public static int tv_email = 2131298818;

    public static int tv_emigrated = 2131298819;

    public static int tv_emigrated_day = 2131298820;

    public static int tv_emigrated_month = 2131298821;

    public static int tv_emigrated_num = 2131298822;

    public static int tv_emigrated_state = 2131298823;

    public static int tv_empty = 2131298824;

    public static int tv_empty_search_history = 2131298825;

    public static int tv_end_left_days = 2131298827;

    public static int tv_end_time = 2131298828;

    public static int tv_error_num = 2131298830;

    public static int tv_exam = 2131298831;

    public static int tv_exam_count = 2131298832;

    public static int tv_exam_date = 2131298833;

    public static int tv_exam_details = 2131298834;

    public static int tv_exam_name = 2131298835;

    public static int tv_exam_num = 2131298836;

    public static int tv_exam_open_time = 2131298837;

    public static int tv_exam_score = 2131298838;

    public static int tv_exam_status = 2131298839;

    public static int tv_exam_time = 2131298840;

    public static int tv_exam_time1 = 2131298841;

    public static int tv_exam_time2 = 2131298842;

    public static int tv_exam_total = 2131298843;

    public static int tv_exam_type = 2131298844;

    public static int tv_examination_time = 2131298845;

    public static int tv_exchange = 2131298846;

    public static int tv_exer_num = 2131298847;

    public static int tv_exercise = 2131298848;

    public static int tv_exercise_count = 2131298849;

    public static int tv_exercise_marked = 2131298850;

    public static int tv_exercise_time = 2131298851;

    public static int tv_experience_now = 2131298852;

    public static int tv_f = 2131298853;

    public static int tv_feedback = 2131298854;

    public static int tv_finish_up_job = 2131298855;

    public static int tv_fold = 2131298856;

    public static int tv_forget = 2131298858;

    public static int tv_from_position = 2131298859;

    public static int tv_g = 2131298860;

    public static int tv_get_verity_code = 2131298861;

    public static int tv_girl = 2131298862;

    public static int tv_give_whirl1 = 2131298863;

    public static int tv_give_whirl2 = 2131298864;

    public static int tv_give_whirl3 = 2131298865;

    public static int tv_good_course = 2131298866;

    public static int tv_graduated_from = 2131298867;

    public static int tv_h = 2131298871;

    public static int tv_handout = 2131298872;

    public static int tv_head_title = 2131298873;

    public static int tv_icp = 2131298874;

    public static int tv_if_subscription = 2131298875;

    public static int tv_immediate = 2131298876;

    public static int tv_immediately = 2131298877;

    public static int tv_information = 2131298878;

    public static int tv_intro = 2131298879;

    public static int tv_is_ai = 2131298880;

    public static int tv_is_correct = 2131298881;

    public static int tv_is_proceed = 2131298882;

    public static int tv_key_type = 2131298890;

    public static int tv_knowledge = 2131298891;

    public static int tv_last_exam_score = 2131298893;

    public static int tv_later = 2131298894;

    public static int tv_left = 2131298895;

    public static int tv_link_name = 2131298896;

    public static int tv_live = 2131298897;

    public static int tv_live_back_name = 2131298898;

    public static int tv_live_count = 2131298899;

    public static int tv_live_h5_details = 2131298900;

    public static int tv_live_name = 2131298901;

    public static int tv_live_status = 2131298902;

    public static int tv_live_status_btn = 2131298903;

    public static int tv_live_subscribe = 2131298904;

    public static int tv_live_tag = 2131298905;

    public static int tv_live_time = 2131298906;

    public static int tv_login = 2131298907;

    public static int tv_look_answer = 2131298908;

    public static int tv_marked = 2131298909;

    public static int tv_market_price = 2131298910;

    public static int tv_mat_name = 2131298911;

    public static int tv_max_score = 2131298912;

    public static int tv_menu_item = 2131298914;

    public static int tv_mobile = 2131298915;

    public static int tv_mobile_register = 2131298916;

    public static int tv_month = 2131298917;

    public static int tv_more = 2131298918;

    public static int tv_my_answer = 2131298919;

    public static int tv_my_live = 2131298920;

    public static int tv_name = 2131298921;

    public static int tv_name1 = 2131298922;

    public static int tv_name2 = 2131298923;

    public static int tv_name3 = 2131298924;

    public static int tv_new_key_type = 2131298925;

    public static int tv_new_key_type_name = 2131298926;

    public static int tv_next = 2131298927;

    public static int tv_next_page = 2131298928;

    public static int tv_nick_name = 2131298929;

    public static int tv_nick_name1 = 2131298930;

    public static int tv_nick_name2 = 2131298931;

    public static int tv_nick_name3 = 2131298932;

    public static int tv_no = 2131298933;

    public static int tv_no_ranking = 2131298935;

    public static int tv_not = 2131298936;

    public static int tv_not_exercise = 2131298937;

    public static int tv_notice_title = 2131298938;

    public static int tv_num = 2131298939;

    public static int tv_num_max = 2131298940;

    public static int tv_num_max1 = 2131298941;

    public static int tv_num_max2 = 2131298942;

    public static int tv_num_max3 = 2131298943;

    public static int tv_one_day = 2131298944;

    public static int tv_open_time = 2131298945;

    public static int tv_page = 2131298950;

    public static int tv_paper_handing_time = 2131298952;

    public static int tv_paper_name = 2131298953;

    public static int tv_papers = 2131298954;

    public static int tv_password = 2131298955;

    public static int tv_path = 2131298956;

    public static int tv_person_num = 2131298957;

    public static int tv_phone = 2131298958;

    public static int tv_point = 2131298959;

    public static int tv_position = 2131298960;

    public static int tv_post = 2131298961;

    public static int tv_ppt_count = 2131298962;

    public static int tv_practice_progress1 = 2131298964;

    public static int tv_practice_progress11 = 2131298965;

    public static int tv_practice_progress2 = 2131298966;

    public static int tv_practice_progress3 = 2131298967;

    public static int tv_preference_type = 2131298969;

    public static int tv_previous_page = 2131298970;

    public static int tv_price = 2131298971;

    public static int tv_privacy_policy = 2131298972;

    public static int tv_product = 2131298973;

    public static int tv_product_learn = 2131298974;

    public static int tv_product_name = 2131298975;

    public static int tv_progress = 2131298976;

    public static int tv_progress1 = 2131298977;

    public static int tv_progress2 = 2131298978;

    public static int tv_progress_completion = 2131298979;

    public static int tv_progress_correct = 2131298980;

    public static int tv_progress_correct_rate = 2131298981;

    public static int tv_progress_exer = 2131298982;

    public static int tv_progress_exer_num = 2131298983;

    public static int tv_progress_finish_exer_num = 2131298984;

    public static int tv_prompt = 2131298985;

    public static int tv_province = 2131298986;

    public static int tv_province_name = 2131298987;

    public static int tv_pub_name = 2131298988;

    public static int tv_pub_no = 2131298989;

    public static int tv_pub_time = 2131298990;

    public static int tv_q_content = 2131298993;

    public static int tv_q_time = 2131298994;

    public static int tv_qq = 2131298995;

    public static int tv_question = 2131298996;

    public static int tv_questions_total = 2131298997;

    public static int tv_quick = 2131298998;

    public static int tv_ranking = 2131298999;

    public static int tv_ranking_name = 2131299000;

    public static int tv_read = 2131299003;

    public static int tv_reduced_price = 2131299009;

    public static int tv_reduced_price_text = 2131299010;

    public static int tv_refresh = 2131299012;

    public static int tv_register = 2131299013;

    public static int tv_remaining = 2131299014;

    public static int tv_replace = 2131299017;

    public static int tv_reply = 2131299018;

    public static int tv_reset = 2131299019;

    public static int tv_restart_exercise = 2131299023;

    public static int tv_return = 2131299025;

    public static int tv_right = 2131299027;

    public static int tv_right_key = 2131299029;

    public static int tv_right_key1 = 2131299030;

    public static int tv_right_key2 = 2131299031;

    public static int tv_right_key3 = 2131299032;

    public static int tv_right_num = 2131299033;

    public static int tv_save = 2131299042;

    public static int tv_save_score = 2131299043;

    public static int tv_schedule = 2131299045;

    public static int tv_score = 2131299046;

    public static int tv_score_rate = 2131299047;

    public static int tv_search = 2131299048;

    public static int tv_section = 2131299051;

    public static int tv_select_all = 2131299052;

    public static int tv_select_img = 2131299053;

    public static int tv_selected_amount = 2131299055;

    public static int tv_send = 2131299056;

    public static int tv_sex = 2131299059;

    public static int tv_sign_out = 2131299061;

    public static int tv_sim_exam_count = 2131299062;

    public static int tv_sim_exam_score = 2131299063;

    public static int tv_sim_num = 2131299064;

    public static int tv_sim_score = 2131299065;

    public static int tv_size = 2131299066;

    public static int tv_source = 2131299070;

    public static int tv_source_name = 2131299071;

    public static int tv_space = 2131299072;

    public static int tv_special = 2131299073;

    public static int tv_special_name = 2131299074;

    public static int tv_speed = 2131299075;

    public static int tv_start_date = 2131299077;

    public static int tv_start_exam = 2131299078;

    public static int tv_start_exercise = 2131299079;

    public static int tv_start_lean = 2131299080;

    public static int tv_start_time = 2131299081;

    public static int tv_state = 2131299082;

    public static int tv_statistical_learning = 2131299083;

    public static int tv_status = 2131299084;

    public static int tv_stu_num = 2131299086;

    public static int tv_stu_question = 2131299087;

    public static int tv_student_content = 2131299088;

    public static int tv_student_name = 2131299089;

    public static int tv_student_time = 2131299090;

    public static int tv_study = 2131299091;

    public static int tv_submit = 2131299092;

    public static int tv_subtitle = 2131299094;

    public static int tv_subtitle_empty = 2131299095;

    public static int tv_subtitle_setting = 2131299096;

    public static int tv_succeed_num = 2131299097;

    public static int tv_summary = 2131299098;

    public static int tv_supply = 2131299099;

    public static int tv_surplus = 2131299100;

    public static int tv_tab_title = 2131299101;

    public static int tv_teacher = 2131299102;

    public static int tv_teacher_achievement = 2131299103;

    public static int tv_teacher_content = 2131299104;

    public static int tv_teacher_content_auto = 2131299105;

    public static int tv_teacher_degree = 2131299106;

    public static int tv_teacher_evaluation = 2131299107;

    public static int tv_teacher_name = 2131299108;

    public static int tv_teacher_time = 2131299109;

    public static int tv_test_paper = 2131299110;

    public static int tv_three_day = 2131299112;

    public static int tv_threshold_type = 2131299113;

    public static int tv_time = 2131299114;

    public static int tv_time_node = 2131299115;

    public static int tv_title = 2131299116;

    public static int tv_title_score = 2131299117;

    public static int tv_today = 2131299118;

    public static int tv_today_add_wrong = 2131299119;

    public static int tv_today_remove_wrong = 2131299120;

    public static int tv_total_exer = 2131299122;

    public static int tv_total_num = 2131299123;

    public static int tv_total_questions = 2131299124;

    public static int tv_total_score = 2131299125;

    public static int tv_try = 2131299126;

    public static int tv_update = 2131299127;

    public static int tv_update_content = 2131299128;

    public static int tv_update_done = 2131299129;

    public static int tv_update_status = 2131299130;

    public static int tv_update_succeed = 2131299131;

    public static int tv_user_agreement = 2131299133;

    public static int tv_user_key = 2131299134;

    public static int tv_user_name = 2131299135;

    public static int tv_user_register = 2131299136;

    public static int tv_user_score1 = 2131299137;

    public static int tv_user_score2 = 2131299138;

    public static int tv_user_score3 = 2131299139;

    public static int tv_validity = 2131299140;

    public static int tv_value = 2131299141;

    public static int tv_verify_prompt = 2131299142;

    public static int tv_version_number = 2131299143;

    public static int tv_video = 2131299144;

    public static int tv_video_name = 2131299145;

    public static int tv_video_size = 2131299146;

    public static int tv_video_size3 = 2131299147;

    public static int tv_video_total = 2131299148;

    public static int tv_view_resolution = 2131299149;

    public static int tv_ware_count = 2131299150;

    public static int tv_why = 2131299151;

    public static int tv_word_count = 2131299154;

    public static int tv_writer = 2131299155;

    public static int tv_wrong_amount = 2131299156;

    public static int tv_wrong_num = 2131299157;

    public static int tv_wrong_number = 2131299158;

    public static int tv_years = 2131299159;

    public static int tv_years_month = 2131299160;

    public static int use_height = 2131299182;

    public static int use_padding_top = 2131299183;

    public static int video_drag_layout = 2131299203;

    public static int view = 2131299223;

    public static int view_bottom = 2131299228;

    public static int view_indicator = 2131299231;

    public static int view_pager = 2131299234;

    public static int view_placeholder = 2131299235;

    public static int web_view = 2131299251;
  }

  public static final class layout {
    private layout() {}

    public static int activity_course_chapter_exercise = 2131492912;

    public static int activity_course_chapter_exercise_list = 2131492913;

    public static int activity_course_choose = 2131492914;

    public static int activity_course_daily_exercise = 2131492915;

    public static int activity_course_daily_exercise_list = 2131492916;

    public static int activity_course_details = 2131492917;

    public static int activity_course_emigrated_answer = 2131492918;

    public static int activity_course_emigrated_answer_exer_list = 2131492919;

    public static int activity_course_emigrated_answer_list = 2131492920;

    public static int activity_course_emigrated_answer_ranking = 2131492921;

    public static int activity_course_emigrated_result = 2131492922;

    public static int activity_course_exam_result = 2131492923;

    public static int activity_course_exercise_result = 2131492924;

    public static int activity_course_exercise_result_details = 2131492925;

    public static int activity_course_favorites = 2131492926;

    public static int activity_course_favorites_list = 2131492927;

    public static int activity_course_homework = 2131492928;

    public static int activity_course_learn = 2131492929;

    public static int activity_course_live_back = 2131492930;

    public static int activity_course_material = 2131492931;

    public static int activity_course_material_img = 2131492932;

    public static int activity_course_material_list = 2131492933;

    public static int activity_course_mock_exam = 2131492934;

    public static int activity_course_mock_exam_details = 2131492935;

    public static int activity_course_mock_exam_histor_list = 2131492936;

    public static int activity_course_mock_exam_list = 2131492937;

    public static int activity_course_problem_sets = 2131492938;

    public static int activity_course_secret_train = 2131492939;

    public static int activity_course_secret_train_details = 2131492940;

    public static int activity_course_special = 2131492941;

    public static int activity_course_teacher = 2131492942;

    public static int activity_course_title_details = 2131492943;

    public static int activity_course_wrong_book = 2131492944;

    public static int activity_course_wrong_book_list = 2131492945;

    public static int activity_home_news_details = 2131492949;

    public static int activity_home_news_list = 2131492950;

    public static int activity_home_teacher_list = 2131492951;

    public static int activity_live_details = 2131492952;

    public static int activity_live_search = 2131492955;

    public static int activity_main = 2131492956;

    public static int activity_main_guide = 2131492957;

    public static int activity_main_welcome = 2131492958;

    public static int activity_question_details = 2131492962;

    public static int activity_question_list = 2131492963;

    public static int activity_question_publish_ai = 2131492964;

    public static int activity_question_publish_ask = 2131492965;

    public static int activity_user_binding_phone = 2131492966;

    public static int activity_user_certification = 2131492967;

    public static int activity_user_certification_card = 2131492968;

    public static int activity_user_certification_failure = 2131492969;

    public static int activity_user_certification_success = 2131492970;

    public static int activity_user_consult = 2131492971;

    public static int activity_user_coupons = 2131492972;

    public static int activity_user_coupons_overdue = 2131492973;

    public static int activity_user_course_exchange = 2131492974;

    public static int activity_user_edit_data = 2131492975;

    public static int activity_user_exam = 2131492976;

    public static int activity_user_exam_details = 2131492977;

    public static int activity_user_exam_list = 2131492978;

    public static int activity_user_exam_results = 2131492979;

    public static int activity_user_feedback = 2131492980;

    public static int activity_user_forget_password = 2131492981;

    public static int activity_user_invite_friends = 2131492982;

    public static int activity_user_login = 2131492983;

    public static int activity_user_notice_details = 2131492984;

    public static int activity_user_notice_list = 2131492985;

    public static int activity_user_question = 2131492986;

    public static int activity_user_register_live = 2131492987;

    public static int activity_user_register_live_succeed = 2131492988;

    public static int activity_user_register_mobile = 2131492989;

    public static int activity_user_register_name = 2131492990;

    public static int activity_user_register_succeed = 2131492991;

    public static int activity_user_setting = 2131492992;

    public static int activity_user_unsubscribe1 = 2131492993;

    public static int activity_user_unsubscribe2 = 2131492994;

    public static int activity_user_update_password_mobile = 2131492995;

    public static int activity_user_update_password_old_password = 2131492996;

    public static int activity_user_update_password_succeed = 2131492997;

    public static int activity_user_update_password_timeout = 2131492998;

    public static int activity_user_update_phone1 = 2131492999;

    public static int activity_user_update_phone2 = 2131493000;

    public static int activity_user_update_select = 2131493001;

    public static int activity_user_update_user_name = 2131493002;

    public static int activity_video_batch_download = 2131493003;

    public static int activity_video_download_manager = 2131493004;

    public static int activity_video_download_manager_course = 2131493005;

    public static int activity_video_download_manager_cst = 2131493006;

    public static int activity_video_play = 2131493007;

    public static int activity_web_view = 2131493008;

    public static int common_empty_view = 2131493218;

    public static int common_error_default_style = 2131493219;

    public static int common_loading_indicator = 2131493220;

    public static int dialog_loading = 2131493248;

    public static int dialog_style_download = 2131493249;

    public static int dialog_style_general = 2131493250;

    public static int dialog_style_img = 2131493251;

    public static int dialog_style_img_verify = 2131493252;

    public static int dialog_style_logout = 2131493253;

    public static int fragment_course_product = 2131493255;

    public static int fragment_home = 2131493257;

    public static int fragment_live = 2131493259;

    public static int fragment_live_new = 2131493260;

    public static int fragment_user_center = 2131493274;

    public static int fragment_web_view = 2131493275;

    public static int include_base_exercise = 2131493278;

    public static int include_base_exercise_answer1 = 2131493279;

    public static int include_base_exercise_answer2 = 2131493280;

    public static int include_base_exercise_answer2_exam = 2131493281;

    public static int include_base_exercise_answer3 = 2131493282;

    public static int include_base_exercise_answer_ai = 2131493283;

    public static int include_base_exercise_head = 2131493284;

    public static int include_base_exercise_page1 = 2131493285;

    public static int include_base_exercise_page1_material = 2131493286;

    public static int include_base_exercise_page2 = 2131493287;

    public static int include_base_exercise_page2_material = 2131493288;

    public static int include_base_exercise_page3 = 2131493289;

    public static int include_base_exercise_page4 = 2131493290;

    public static int include_home_module_ad = 2131493291;

    public static int include_home_module_banner = 2131493292;

    public static int include_home_module_coupons = 2131493293;

    public static int include_home_module_list = 2131493294;

    public static int include_home_module_nav_top = 2131493295;

    public static int include_home_module_news_head = 2131493296;

    public static int include_home_module_web = 2131493297;

    public static int include_last_time_learning = 2131493298;

    public static int include_title_bar = 2131493300;

    public static int include_title_bar_black = 2131493301;

    public static int include_title_bar_white = 2131493302;

    public static int item_base_answer_sheet = 2131493303;

    public static int item_base_answer_sheet_head = 2131493304;

    public static int item_base_exercise = 2131493305;

    public static int item_base_exercise_material = 2131493306;

    public static int item_base_exercise_supply = 2131493307;

    public static int item_bit_rate_list = 2131493308;

    public static int item_course_batch_download1 = 2131493310;

    public static int item_course_batch_download2 = 2131493311;

    public static int item_course_batch_download3 = 2131493312;

    public static int item_course_chapter_exercise_list1 = 2131493313;

    public static int item_course_chapter_exercise_list2 = 2131493314;

    public static int item_course_chapter_exercise_list3 = 2131493315;

    public static int item_course_choose = 2131493316;

    public static int item_course_details = 2131493317;

    public static int item_course_details_exam_time = 2131493318;

    public static int item_course_details_special = 2131493319;

    public static int item_course_details_tchmaterials = 2131493320;

    public static int item_course_details_teacher = 2131493321;

    public static int item_course_emigrated_answer_list = 2131493322;

    public static int item_course_emigrated_answer_ranking = 2131493323;

    public static int item_course_exam_result = 2131493324;

    public static int item_course_exercise_result = 2131493325;

    public static int item_course_favorites_list = 2131493326;

    public static int item_course_goods = 2131493327;

    public static int item_course_lean_menu = 2131493328;

    public static int item_course_lean_special = 2131493329;

    public static int item_course_material_img = 2131493330;

    public static int item_course_material_list = 2131493331;

    public static int item_course_material_special = 2131493332;

    public static int item_course_mock_exam_details = 2131493333;

    public static int item_course_mock_exam_history = 2131493334;

    public static int item_course_mock_exam_list = 2131493335;

    public static int item_course_product = 2131493336;

    public static int item_course_secret_train1 = 2131493337;

    public static int item_course_secret_train2 = 2131493338;

    public static int item_course_secret_train_details = 2131493339;

    public static int item_course_secret_train_page = 2131493340;

    public static int item_course_special1 = 2131493341;

    public static int item_course_special2 = 2131493342;

    public static int item_course_special3 = 2131493343;

    public static int item_course_teacher_goods = 2131493344;

    public static int item_course_video_downliader_tab = 2131493345;

    public static int item_course_wrong_book_list_source = 2131493346;

    public static int item_download_manager = 2131493347;

    public static int item_download_manager_finish = 2131493348;

    public static int item_download_manager_finish_product = 2131493349;

    public static int item_empty_view = 2131493350;

    public static int item_footer_view = 2131493351;

    public static int item_home_banner = 2131493352;

    public static int item_home_coupons1 = 2131493353;

    public static int item_home_coupons2 = 2131493354;

    public static int item_home_customer_list = 2131493355;

    public static int item_home_customer_list_wx = 2131493356;

    public static int item_home_goods1 = 2131493357;

    public static int item_home_goods2 = 2131493358;

    public static int item_home_goods3 = 2131493359;

    public static int item_home_goods_teacher = 2131493360;

    public static int item_home_img_list = 2131493361;

    public static int item_home_live = 2131493362;

    public static int item_home_menu = 2131493363;

    public static int item_home_news1 = 2131493364;

    public static int item_home_news2 = 2131493365;

    public static int item_home_news_list = 2131493366;

    public static int item_home_quick = 2131493367;

    public static int item_home_teacher1 = 2131493368;

    public static int item_home_teacher2 = 2131493369;

    public static int item_home_teacher_list = 2131493370;

    public static int item_home_tiles1 = 2131493371;

    public static int item_home_tiles2 = 2131493372;

    public static int item_live = 2131493373;

    public static int item_live_categories1 = 2131493374;

    public static int item_live_categories2 = 2131493375;

    public static int item_live_details_goods = 2131493376;

    public static int item_live_new = 2131493377;

    public static int item_live_search_history = 2131493378;

    public static int item_picker_view = 2131493386;

    public static int item_popupwindow_answer_sheet = 2131493388;

    public static int item_popupwindow_app_update = 2131493389;

    public static int item_popupwindow_bit_rate = 2131493390;

    public static int item_popupwindow_calendar = 2131493391;

    public static int item_popupwindow_collect = 2131493392;

    public static int item_popupwindow_collect_favorites = 2131493393;

    public static int item_popupwindow_collect_material = 2131493394;

    public static int item_popupwindow_collect_mock = 2131493395;

    public static int item_popupwindow_course_choose = 2131493396;

    public static int item_popupwindow_daily_exercise_setting = 2131493397;

    public static int item_popupwindow_delete = 2131493398;

    public static int item_popupwindow_dialog = 2131493399;

    public static int item_popupwindow_domain_name = 2131493400;

    public static int item_popupwindow_emigrated = 2131493401;

    public static int item_popupwindow_evaluate = 2131493402;

    public static int item_popupwindow_exerice_material = 2131493403;

    public static int item_popupwindow_exerice_setting = 2131493404;

    public static int item_popupwindow_feedback = 2131493405;

    public static int item_popupwindow_hidden_policy = 2131493406;

    public static int item_popupwindow_home_customer_list = 2131493407;

    public static int item_popupwindow_home_fz = 2131493408;

    public static int item_popupwindow_home_img_list = 2131493409;

    public static int item_popupwindow_home_more = 2131493410;

    public static int item_popupwindow_home_time = 2131493411;

    public static int item_popupwindow_live_all_categories = 2131493412;

    public static int item_popupwindow_live_filter = 2131493413;

    public static int item_popupwindow_modify_question = 2131493414;

    public static int item_popupwindow_qr_code = 2131493415;

    public static int item_popupwindow_question_answer = 2131493416;

    public static int item_popupwindow_question_other = 2131493417;

    public static int item_popupwindow_secret_train_details = 2131493418;

    public static int item_popupwindow_statistical_learning = 2131493419;

    public static int item_popupwindow_statistical_learning_item = 2131493420;

    public static int item_popupwindow_user_captcha = 2131493421;

    public static int item_popupwindow_user_consult_wx = 2131493422;

    public static int item_popupwindow_user_feedback = 2131493423;

    public static int item_popupwindow_user_list = 2131493424;

    public static int item_popupwindow_user_list_item = 2131493425;

    public static int item_popupwindow_user_nick_name = 2131493426;

    public static int item_popupwindow_user_pic = 2131493427;

    public static int item_popupwindow_user_sex = 2131493428;

    public static int item_popupwindow_webview = 2131493429;

    public static int item_popupwindow_wrong_setting = 2131493430;

    public static int item_question_list = 2131493432;

    public static int item_question_list_ai = 2131493433;

    public static int item_question_publish_image = 2131493434;

    public static int item_teacher_list_academy = 2131493435;

    public static int item_user_center_menu_horizontal = 2131493436;

    public static int item_user_center_menu_vertical = 2131493437;

    public static int item_user_consult = 2131493438;

    public static int item_user_coupons = 2131493439;

    public static int item_user_coupons_overdue = 2131493440;

    public static int item_user_exam_list = 2131493441;

    public static int item_user_exam_results_list = 2131493442;

    public static int item_user_feedback = 2131493443;

    public static int item_user_notice_list = 2131493444;

    public static int item_user_question = 2131493445;

    public static int my_fold_text_view = 2131493512;

    public static int popupwindow_edittext_bottom = 2131493532;

    public static int tab_coutomizetab_top = 2131493565;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int custom_icon_1024 = 2131623936;

    public static int ic_launcher = 2131623941;
  }

  public static final class raw {
    private raw() {}

    public static int briefness_password = 2131755011;

    public static int city = 2131755014;

    public static int default_badword = 2131755015;
  }

  public static final class string {
    private string() {}

    public static int authorities = 2131820591;

    public static int card_number = 2131821256;

    public static int digits = 2131821305;

    public static int fraction = 2131821365;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131886093;

    public static int DialogTheme = 2131886430;

    public static int DottedLine = 2131886434;

    public static int DottedLineCourse = 2131886435;

    public static int SegmentationWire = 2131886508;

    public static int Theme_dialog = 2131886921;

    public static int WheelStyleDemo = 2131886924;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CircleBarView = new int[] {
      2130968711, 2130968739, 2130969851, 2130970089,
      2130970126
    };

    public static int CircleBarView_bar_width = 0;

    public static int CircleBarView_bg_color = 1;

    public static int CircleBarView_progress_color = 2;

    public static int CircleBarView_start_angle = 3;

    public static int CircleBarView_sweep_angle = 4;

    public static int[] CircleProgressView = new int[] {
      2130969542, 2130969852, 2130969853, 2130969855,
      2130969856
    };

    public static int CircleProgressView_location = 0;

    public static int CircleProgressView_progress_paint_color = 1;

    public static int CircleProgressView_progress_paint_width = 2;

    public static int CircleProgressView_progress_text_color = 3;

    public static int CircleProgressView_progress_text_size = 4;

    public static int[] FrameLayout4Loading = new int[] {
      2130969077, 2130969079, 2130969081, 2130969218,
      2130969541, 2130969791, 2130969792, 2130970257
    };

    public static int FrameLayout4Loading_defaultDataExceptionView = 0;

    public static int FrameLayout4Loading_defaultExceptionView = 1;

    public static int FrameLayout4Loading_defaultNetworkExceptionView = 2;

    public static int FrameLayout4Loading_filterable = 3;

    public static int FrameLayout4Loading_loadingView = 4;

    public static int FrameLayout4Loading_noDataView = 5;

    public static int FrameLayout4Loading_noNetworkView = 6;

    public static int FrameLayout4Loading_timeoutView = 7;

    public static int[] GroupRecyclerView = new int[] {
      2130969277, 2130969278, 2130969279, 2130969280,
      2130969281, 2130969282, 2130969283, 2130969284,
      2130969285
    };

    public static int GroupRecyclerView_group_background = 0;

    public static int GroupRecyclerView_group_center = 1;

    public static int GroupRecyclerView_group_child_offset = 2;

    public static int GroupRecyclerView_group_has_header = 3;

    public static int GroupRecyclerView_group_height = 4;

    public static int GroupRecyclerView_group_padding_left = 5;

    public static int GroupRecyclerView_group_padding_right = 6;

    public static int GroupRecyclerView_group_text_color = 7;

    public static int GroupRecyclerView_group_text_size = 8;

    public static int[] LinearListView = new int[] {
      16842930, 2130969102
    };

    public static int LinearListView_android_entries = 0;

    public static int LinearListView_dividerThickness = 1;

    public static int[] MyProgressbar = new int[] {
      2130969858, 2130969859, 2130969860, 2130969861, 2130969862,
      2130969863, 2130969864
    };

    public static int MyProgressbar_progressbar_color = 0;

    public static int MyProgressbar_progressbar_gradient_color1 = 1;

    public static int MyProgressbar_progressbar_gradient_color2 = 2;

    public static int MyProgressbar_progressbar_height = 3;

    public static int MyProgressbar_progressbar_isGradient = 4;

    public static int MyProgressbar_progressbar_rounded = 5;

    public static int MyProgressbar_progressbar_width = 6;

    public static int[] PolyvPlayerAudioCoverView = new int[] {
      2130969981
    };

    public static int PolyvPlayerAudioCoverView_show_film = 0;

    public static int[] RoundProgressBar = new int[] {
      2130969624, 2130969901, 2130969903, 2130969904,
      2130970110, 2130970208, 2130970221, 2130970227
    };

    public static int RoundProgressBar_max = 0;

    public static int RoundProgressBar_roundColor = 1;

    public static int RoundProgressBar_roundProgressColor = 2;

    public static int RoundProgressBar_roundWidth = 3;

    public static int RoundProgressBar_style = 4;

    public static int RoundProgressBar_textColor = 5;

    public static int RoundProgressBar_textIsDisplayable = 6;

    public static int RoundProgressBar_textSize = 7;

    public static int[] StatusBarHeightView = new int[] {
      2130970357
    };

    public static int StatusBarHeightView_use_type = 0;

    public static int[] TasksCompletedView = new int[] {
      2130968905, 2130969876, 2130969896, 2130969897,
      2130970106
    };

    public static int TasksCompletedView_circleColor = 0;

    public static int TasksCompletedView_radius = 1;

    public static int TasksCompletedView_ringBgColor = 2;

    public static int TasksCompletedView_ringColor = 3;

    public static int TasksCompletedView_strokeWidth = 4;
  }

  public static final class xml {
    private xml() {}

    public static int bd_file_paths = 2132017153;

    public static int file_paths = 2132017156;

    public static int file_paths_public = 2132017157;

    public static int gdt_file_path = 2132017158;

    public static int network_security_config = 2132017159;
  }
}
