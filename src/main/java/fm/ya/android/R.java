package fm.ya.android;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int activity_close_scale = 2130771980;
        public static int activity_open_scale = 2130771981;
        public static int anim_null = 2130771982;

        public static int slide_left = 2130772004;
        public static int slide_right = 2130772007;
        public static int swap_in_in_bottom = 2130772008;
        public static int swap_in_out_bottom = 2130772009;
        public static int swap_out_in_bottom = 2130772010;
        public static int swap_out_out_bottom = 2130772011;
        public static int zoom_in = 2130772012;
        public static int zoom_out = 2130772013;

        private anim() {
        }
    }

    public static final class array {

        public static int menu_principal = 2130903040;
        public static int menu_principal_iconos = 2130903041;

        private array() {
        }
    }

    public static final class color {

        public static int color_actionbar_pressed = 2131099697;
        public static int color_blanco = 2131099698;
        public static int color_gris = 2131099699;
        public static int color_negro = 2131099700;
        public static int color_negro_oscuro = 2131099701;
        public static int color_rojo = 2131099702;
        public static int color_rojo_dark = 2131099703;

        private color() {
        }
    }

    public static final class drawable {

        public static int actionbar = 2131230805;
        public static int actionbar_normal = 2131230806;
        public static int actionbar_pressed = 2131230807;
        public static int footer = 2131230847;
        public static int header = 2131230850;
        public static int ic_action_home = 2131230851;
        public static int ic_action_home_pressed = 2131230852;
        public static int ic_action_home_selected = 2131230853;
        public static int ic_action_settings = 2131230854;

        public static int ic_av_pause = 2131230855;
        public static int ic_av_play = 2131230856;
        public static int ic_av_radio = 2131230857;
        public static int ic_launcher_background = 2131230858;

        public static int ic_navigation_arrow_back = 2131230862;

        public static int ic_social_share = 2131230864;
        public static int menu = 2131230868;
        public static int menu_normal = 2131230869;
        public static int menu_pressed = 2131230870;

        public static int splash = 2131230886;
        public static int tab1 = 2131230887;
        public static int tab_color_text = 2131230888;

        public static int yafmlogo = 2131230892;

        private drawable() {
        }
    }

    public static final class id {

        public static int ContenidoPrincipal = 2131296258;
        public static int Fondo = 2131296260;
        public static int RadioSubTitulo = 2131296262;
        public static int RadioTitulo = 2131296263;

        public static int adView = 2131296319;
        public static int adView2 = 2131296320;

        public static int appbar = 2131296327;

        public static int btnDerecho = 2131296339;
        public static int btnImagen = 2131296340;
        public static int btnImagen1 = 2131296341;
        public static int btnImagen2 = 2131296342;
        public static int btnIzquierdo = 2131296343;
        public static int btnRadio = 2131296344;
        public static int btnRadioImagen = 2131296345;
        public static int btnSeccion1 = 2131296346;
        public static int btnSeccion2 = 2131296347;
        public static int btnSeccion3 = 2131296348;
        public static int btnSeccion4 = 2131296349;
        public static int btnSeccion5 = 2131296350;
        public static int btnSeccion6 = 2131296351;
        public static int btnSeccion7 = 2131296352;

        public static int contenido_principal = 2131296366;

        public static int drawer_layout = 2131296383;

        public static int emptyContainer = 2131296385;

        public static int icon = 2131296407;
        public static int iconTab = 2131296408;
        public static int iconoDerecho = 2131296411;
        public static int iconoIzquierdo = 2131296412;
        public static int imageView1 = 2131296415;
        public static int imageView2 = 2131296416;

        public static int left_drawer = 2131296424;

        public static int pull_refresh_scrollview = 2131296464;

        public static int textTab = 2131296536;
        public static int textoDerecho = 2131296541;
        public static int textoIzquierdo = 2131296542;
        public static int textoPrincipal = 2131296543;

        public static int title_item = 2131296547;

        public static int txtImagen = 2131296557;
        public static int txtImagen1 = 2131296558;
        public static int txtImagen2 = 2131296559;
        public static int txtImagen3 = 2131296560;
        public static int txtImagen4 = 2131296561;
        public static int txtImagen5 = 2131296562;
        public static int txtImagen6 = 2131296563;
        public static int txtImagen7 = 2131296564;
        public static int txtImagenbtn = 2131296565;
        public static int txtSeccion = 2131296566;
        public static int txtTexto = 2131296567;
        public static int txtTitulo = 2131296568;
        public static int txtTitulo1 = 2131296569;
        public static int txtTitulo2 = 2131296570;

        private id() {
        }
    }

    public static final class layout {

        public static int activity_main = 2131492892;

        public static int custom_actionbar = 2131492896;
        public static int custom_tab = 2131492898;

        public static int fotos = 2131492913;
        public static int fragment_empty = 2131492914;
        public static int fragment_noticias_viral = 2131492915;
        public static int header_bg = 2131492916;
        public static int imagenfullscreen = 2131492917;
        public static int inicio = 2131492918;
        public static int inicio_item_adapter_banner = 2131492919;
        public static int inicio_item_adapter_cuadrado = 2131492920;
        public static int lacasiya = 2131492921;
        public static int menu_item_adapter = 2131492922;
        public static int nota_completa = 2131492925;
        public static int noticias = 2131492926;
        public static int noticias_detalle = 2131492927;
        public static int noticias_detalle_item_adapter_banner = 2131492928;
        public static int noticias_detalle_item_adapter_cuadrado = 2131492929;
        public static int splash = 2131492951;
        public static int videos = 2131492953;

        private layout() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class raw {

        public static int feel = 2131623937;

        public static int impactante = 2131623939;

        private raw() {
        }
    }

    public static final class string {

        public static int app_name = 2131689500;

        public static int default_web_client_id = 2131689524;

        public static int firebase_database_url = 2131689531;
        public static int gcm_defaultSenderId = 2131689532;
        public static int google_api_key = 2131689533;
        public static int google_app_id = 2131689534;
        public static int google_crash_reporting_api_key = 2131689535;
        public static int google_storage_bucket = 2131689536;
        public static int hello_blank_fragment = 2131689537;

        public static int project_id = 2131689564;

        public static int seccion1 = 2131689579;
        public static int seccion2 = 2131689580;
        public static int seccion3 = 2131689581;
        public static int seccion4 = 2131689582;
        public static int seccion5 = 2131689583;
        public static int seccion6 = 2131689584;
        public static int seccion7 = 2131689585;

        public static int ultima_actualizacion = 2131689587;

        private string() {
        }
    }

    public static final class style {

        public static int AppTheme = 2131755014;
        public static int AppThemeToolbar = 2131755015;

        public static int CustomFont = 2131755208;

        public static int Theme_YaFM = 2131755374;

        private style() {
        }
    }
}
