package com.lannotec.gremaster;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dtpsprite=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_launcher_full=0x7f020002;
        public static final int play=0x7f020003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class id {
        public static final int btnBackToLearning=0x7f08000f;
        public static final int btnCancel=0x7f080008;
        public static final int btnNext=0x7f08000d;
        public static final int btnPrevious=0x7f08000c;
        public static final int btnSave=0x7f08000a;
        public static final int btnSearch=0x7f080014;
        public static final int btnStartOverQuiz=0x7f080011;
        public static final int btn_pronounce=0x7f080017;
        public static final int chkQuestionDuringLearning=0x7f080006;
        public static final int layoutControl=0x7f080007;
        public static final int layoutRating=0x7f08000e;
        public static final int lblIncorrect=0x7f080025;
        public static final int lblIncorrectWordsList=0x7f080026;
        public static final int lblPercentage=0x7f080024;
        public static final int lblQuestionTitle=0x7f080016;
        public static final int lblScore=0x7f080010;
        public static final int linearView2=0x7f080015;
        public static final int linearView3=0x7f08001d;
        public static final int mainLayout=0x7f080000;
        public static final int questionContainer=0x7f08000b;
        public static final int radOpt1=0x7f080020;
        public static final int radOpt2=0x7f080021;
        public static final int radOpt3=0x7f080022;
        public static final int radOpt4=0x7f080023;
        public static final int radioGroup1=0x7f08001f;
        public static final int scrollView2=0x7f080001;
        public static final int searchLayout=0x7f080012;
        public static final int txtCardScore=0x7f08001e;
        public static final int txtDefinition=0x7f080018;
        public static final int txtEthymol=0x7f08001c;
        public static final int txtPage=0x7f080009;
        public static final int txtPrefix=0x7f08001b;
        public static final int txtRoot=0x7f08001a;
        public static final int txtSearchQuery=0x7f080013;
        public static final int txtSuffix=0x7f080019;
        public static final int get_full = 0x7f080028;
        public static final int clear_data = 0x7f08002a;
        public static final int quiz_mode = 0x7f080029;
        public static final int search = 0x7f08002b;
        public static final int settings = 0x7f08002c;
        public static final int rate_app = 0x7f080027;
        public static final int rbtnAmerican=0x7f080004;
        public static final int rbtnBritish=0x7f080005;
        public static final int rgAccent=0x7f080003;
        public static final int textView1=0x7f080002;
    }
    public static final class layout {
        public static final int activity_configs=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_search=0x7f030002;
        public static final int fragment_question=0x7f030003;
        public static final int fragment_quiz=0x7f030004;
        public static final int fragment_quiz_result=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_exit=0x7f060000;
        public static final int app_name=0x7f060002;
        public static final int app_config = 0x7f060001;
        public static final int app_name_full = 0x7f060003;
        public static final int get_full = 0x7f060006;
        public static final int newQuiz = 0x7f060009;
        public static final int clear_data = 0x7f060005;
        public static final int quiz_mode = 0x7f06000c;
        public static final int cancel = 0x7f060004;
        public static final int rate_app = 0x7f06000d;
        public static final int next=0x7f06000a;
        public static final int previous=0x7f06000b;
        public static final int save=0x7f06000e;
        public static final int search = 0x7f06000f;
        public static final int settings = 0x7f060010;
        public static final int speak=0x7f060011;
        public static final int learningMode=0x7f060007;
        public static final int title_section1=0x7f060012;
        public static final int title_section2=0x7f060013;
        public static final int title_section3=0x7f060014;
        public static final int learning_mode = 0x7f060008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        public static final int AppTheme=0x7f040001;
        public static final int Title=0x7f040002;
    }
}
