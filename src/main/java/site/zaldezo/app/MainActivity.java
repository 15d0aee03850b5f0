package site.zaldezo.app;

import com.getcapacitor.BridgeActivity;

/**
 * Actividad principal de Zaldezo nativa.
 *
 * Extiende BridgeActivity de @capacitor/android, que levanta el
 * WebView principal. No necesita código adicional.
 */
public class MainActivity extends BridgeActivity {
}
