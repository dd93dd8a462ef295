/*
 * Supplies fallback Sa-Token settings by appending a named, map-backed property source to the end
 * of the environment's source list, so each key here is used only when no earlier source defines
 * it. The name check makes repeated runs add the source once, and the lowest order runs this after
 * other ordered post-processors.
 */
package io.prisanor.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.EnvironmentPostProcessor;
import org.springframework.boot.SpringApplication;
import org.springframework.core.Ordered;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

/**
 * Sa-Token 默认配置
 */
public class SaTokenDefaultPropertiesEnvironmentPostProcessor implements EnvironmentPostProcessor, Ordered {

    private static final String PROPERTY_SOURCE_NAME = "bondtech-sa-token-defaults";

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment environment, SpringApplication application) {
        // Without this guard a second call would add another source under the same name.
        if (environment.getPropertySources().contains(PROPERTY_SOURCE_NAME)) {
            return;
        }

        Map<String, Object> defaults = new LinkedHashMap<>();
        defaults.put("sa-token.token-name", "BONDTECH-Authorization");
        defaults.put("sa-token.token-style", "random-32");
        // The timeout is 2592000 seconds, which is 30 days (2592000 / 86400).
        defaults.put("sa-token.timeout", 2592000L);
        defaults.put("sa-token.active-timeout", -1);
        defaults.put("sa-token.is-concurrent", true);
        defaults.put("sa-token.is-share", true);
        defaults.put("sa-token.is-read-cookie", true);
        defaults.put("sa-token.is-print", false);
        defaults.put("sa-token.is-log", false);

        // addLast puts these defaults behind every existing source, so, for example, a
        // sa-token.token-name set in application properties overrides the value here.
        environment.getPropertySources().addLast(new MapPropertySource(PROPERTY_SOURCE_NAME, defaults));
    }

    @Override
    public int getOrder() {
        return Ordered.LOWEST_PRECEDENCE;
    }
}
