/*
 * Adapts Sa-Token's SaLog interface to an SLF4J logger named after this class. Message and
 * arguments are passed straight through, so this class's log level in the logging configuration
 * controls Sa-Token output.
 */
package io.prisanor.log;

import cn.dev33.satoken.log.SaLog;

import lombok.extern.slf4j.Slf4j;

/**
 * 使用slf4j打印日志(在配置文件中指定此类)
 * logging:
 *   level:
 *     io.prisanor.log.SaLogForSlf4j: warn
 */
@Slf4j
public class SaLogForSlf4j implements SaLog {

    @Override
    public void trace(String msg, Object... args) {
        log.trace(msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        log.debug(msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        log.info(msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        log.warn(msg, args);
    }

    @Override
    public void error(String msg, Object... args) {
        log.error(msg, args);
    }

    @Override
    public void fatal(String msg, Object... args) {
        // SLF4J has no fatal level, so fatal messages go out at error level.
        log.error(msg, args);
    }

}
