/*
 * Boots the Spring application, scanning components under this package, running scheduled jobs
 * such as the queue tasks, and serving OpenAPI documentation.
 */
package com.raltaren.appwechat;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

import springfox.documentation.oas.annotations.EnableOpenApi;

@EnableOpenApi
@EnableScheduling
@SpringBootApplication(scanBasePackages = {"com.raltaren.appwechat"})
public class AppWechatApplication {
    public static void main(String[] args) {
        SpringApplication.run(AppWechatApplication.class, args);
    }
}
